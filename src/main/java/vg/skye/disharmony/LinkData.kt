/*
 * Persists a two-way mapping between player UUIDs and numeric account ids as JSON in the game
 * directory. load reads the file into a HashBiMap, or starts with an empty map when the file is
 * missing, while save rewrites the whole file from the current map.
 */
package vg.skye.disharmony

import com.google.common.collect.BiMap
import com.google.common.collect.HashBiMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.UUID
import kotlin.io.path.inputStream
import kotlin.io.path.notExists
import kotlin.io.path.outputStream
import net.fabricmc.loader.api.FabricLoader

data class LinkData(val accounts: BiMap<UUID, Long>) {
    companion object {
        private val gson = Gson()
        private val mapType = object : TypeToken<Map<UUID, Long>>() {}

        fun load(): LinkData {
            val path = FabricLoader.getInstance().gameDir.resolve("disharmony_links.json")
            return if (path.notExists()) {
                LinkData(HashBiMap.create())
            } else {
                // Building the HashBiMap throws if the file maps two UUIDs to the same id, because
                // BiMap values must be unique.
                LinkData(HashBiMap.create(InputStreamReader(path.inputStream(), Charsets.UTF_8).use { gson.fromJson(it, mapType) }))
            }
        }
    }

    fun save() {
        val path = FabricLoader.getInstance().gameDir.resolve("disharmony_links.json")
        val writer = OutputStreamWriter(path.outputStream(), Charsets.UTF_8)
        gson.toJson(accounts, mapType.type, writer)
        writer.close()
    }
}
