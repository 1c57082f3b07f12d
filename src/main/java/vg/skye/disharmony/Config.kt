/*
 * Holds the mod's settings, loaded once from disharmony.json in the loader's config directory.
 */
package vg.skye.disharmony

import com.google.gson.Gson
import kotlin.io.path.notExists
import kotlin.io.path.readText
import kotlin.io.path.writeText
import net.fabricmc.loader.api.FabricLoader

data class Config(
    val token: String = "",
    val roleId: Long = 0,
    val notLinkedMessage: String = "Your account is not linked.",
    val unlinkedMessage: String = "Your account has been unlinked.",
) {
    companion object {
        /**
         * Evaluated on first access: a missing file is first written with the defaults and then
         * read back, so both cases parse the same JSON.
         */
        val INSTANCE: Config = FabricLoader.getInstance().configDir.resolve("disharmony.json").let { path ->
            if (path.notExists()) path.writeText(Gson().toJson(Config()))
            Gson().fromJson(path.readText(), Config::class.java)
        }
    }
}
