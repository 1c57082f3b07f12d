/*
 * Tests the bot status update from the player-list mixin and the unlink command, using Mockito
 * deep stubs in place of Discord.
 */
package vg.skye.disharmony

import com.google.common.collect.HashBiMap
import dev.minn.jda.ktx.events.CoroutineEventListener
import java.util.UUID
import java.util.concurrent.CompletableFuture
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import net.dv8tion.jda.api.entities.Activity
import net.dv8tion.jda.api.events.interaction.command.GenericCommandInteractionEvent
import net.minecraft.class_3222
import org.mockito.Mockito.RETURNS_DEEP_STUBS
import org.mockito.kotlin.mock
import org.mockito.kotlin.times
import org.mockito.kotlin.verify
import org.mockito.kotlin.whenever
import vg.skye.disharmony.mixin.PlayerManagerMixin

class DisharmonyTest {
    @Test
    fun playerCountReachesStatus() {
        Disharmony.jda = mock(defaultAnswer = RETURNS_DEEP_STUBS)
        val mixin = PlayerManagerMixin()
        val type = PlayerManagerMixin::class.java
        // Puts two players into the mixin's list by reflection, so the status should read 2.
        type.getDeclaredField("field_14351").apply { isAccessible = true }.set(mixin, listOf(class_3222(), class_3222()))
        type.declaredMethods.first { it.name == "onConnect" }.apply { isAccessible = true }.invoke(mixin, null, null, null)
        verify(Disharmony.jda.presence).activity = Activity.playing("with 2 players")
    }

    @Test
    fun unlinkSavesAndTakesRole() = runBlocking<Unit> {
        val kept = UUID.randomUUID()
        // Round-trips two links through save and load before the command runs.
        LinkData(HashBiMap.create(mapOf(UUID.randomUUID() to 1L, kept to 2L))).save()
        Disharmony.linkMap = LinkData.load()
        Disharmony.role = mock()
        val event = mock<GenericCommandInteractionEvent>(defaultAnswer = RETURNS_DEEP_STUBS)
        // Discord id 1 matches the first link, so the first unlink should drop it and keep the
        // other.
        whenever(event.user.idLong).thenReturn(1L)
        // Deep stubs return the same mock for the same call chain, so this stubbing and the final
        // verify reach one action.
        whenever(event.guild!!.removeRoleFromMember(event.user, Disharmony.role).submit())
            .thenReturn(CompletableFuture.completedFuture(null))
        val listener = mock<CoroutineEventListener>()
        listener.handleUnlink(event)
        assertEquals(mapOf(kept to 2L), LinkData.load().accounts)
        // The link is now gone, so this call should get the not-linked reply.
        listener.handleUnlink(event)
        verify(event).reply(Config.INSTANCE.unlinkedMessage)
        verify(event).reply(Config.INSTANCE.notLinkedMessage)
        // Role removal is submitted on both calls, even when no link was found.
        verify(event.guild!!.removeRoleFromMember(event.user, Disharmony.role), times(2)).submit()
    }
}
