// Stand-in for Fabric Loader: only the members this mod calls.
package net.fabricmc.loader.api

import java.nio.file.Path
import kotlin.io.path.createDirectories

object FabricLoader {
    fun getInstance() = this

    val gameDir: Path = Path.of("")
    val configDir: Path get() = gameDir.resolve("config").createDirectories()
}
