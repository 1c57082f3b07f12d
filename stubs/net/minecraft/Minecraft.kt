// Stand-in for the Minecraft server: ClientConnection, ServerPlayerEntity and PlayerManager under
// the names the mixin uses, and a main that starts the mod as Fabric does.
package net.minecraft

import vg.skye.disharmony.Disharmony

class class_2535
class class_3222
class class_3324

fun main() = Disharmony.onInitializeServer()
