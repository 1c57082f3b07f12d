/*
 * Unlinks the calling user by looking up their id on the inverse side of the link map, strips the
 * configured role, then replies privately.
 */
package vg.skye.disharmony

import dev.minn.jda.ktx.coroutines.await
import dev.minn.jda.ktx.events.CoroutineEventListener
import net.dv8tion.jda.api.events.interaction.command.GenericCommandInteractionEvent

suspend fun CoroutineEventListener.handleUnlink(event: GenericCommandInteractionEvent) {
    val removed = Disharmony.linkMap.accounts.inverse().remove(event.user.idLong)

    // This runs even when no link existed.
    event.guild!!.removeRoleFromMember(event.user, Disharmony.role).await()

    if (removed == null) {
        event.reply(Config.INSTANCE.notLinkedMessage).setEphemeral(true).queue()
        return
    }

    // The file is rewritten only after an actual removal.
    Disharmony.linkMap.save()
    event.reply(Config.INSTANCE.unlinkedMessage).setEphemeral(true).queue()
}
