/*
 * Server entrypoint that starts a Discord bot, resolves the configured role, registers an unlink
 * command and shows the player count as the bot's status.
 */
package vg.skye.disharmony

import dev.minn.jda.ktx.events.onCommand
import dev.minn.jda.ktx.jdabuilder.light
import net.dv8tion.jda.api.JDA
import net.dv8tion.jda.api.entities.Activity
import net.dv8tion.jda.api.entities.Role
import net.fabricmc.api.DedicatedServerModInitializer

object Disharmony : DedicatedServerModInitializer {
    /**
     * Set only in onInitializeServer; reading these before it runs throws.
     */
    lateinit var linkMap: LinkData
    lateinit var role: Role
    lateinit var jda: JDA

    override fun onInitializeServer() {
        linkMap = LinkData.load()
        // awaitReady blocks until the cache is loaded, which the role lookup needs; the !! aborts
        // startup if the role id is not found.
        jda = light(Config.INSTANCE.token).awaitReady()
        role = jda.getRoleById(Config.INSTANCE.roleId)!!
        role.guild.upsertCommand("unlink", "Unlink your Minecraft account").queue()
        jda.onCommand("unlink") { handleUnlink(it) }
    }

    fun onPlayerCountChange(count: Int) {
        jda.presence.activity = Activity.playing("with $count players")
    }
}
