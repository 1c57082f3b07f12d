/*
 * Hooks the end of class_3324's onPlayerConnect and remove methods and reports the size of its
 * field_14351 list to Disharmony.INSTANCE.onPlayerCountChange. Any exception from that report is
 * swallowed, so the hooked methods still finish normally.
 */
package vg.skye.disharmony.mixin;

import java.util.List;

import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import vg.skye.disharmony.Disharmony;

@Mixin(class_3324.class)
public final class PlayerManagerMixin {
    /**
     * Only its size is read here, after each connect or remove.
     */
    @Shadow @Final private List<class_3222> field_14351;

    /**
     * At TAIL the connect body has already run, so the size counts this player.
     */
    @Inject(method = "onPlayerConnect", at = @At("TAIL"))
    private void onConnect(class_2535 connection, class_3222 player, CallbackInfo ci) {
        try {
            Disharmony.INSTANCE.onPlayerCountChange(this.field_14351.size());
        } catch (Exception ignored) {}
    }

    /**
     * At TAIL the removal has already run, so the size reflects the departure.
     */
    @Inject(method = "remove", at = @At("TAIL"))
    private void onDisconnect(class_3222 player, CallbackInfo ci) {
        try {
            Disharmony.INSTANCE.onPlayerCountChange(this.field_14351.size());
        } catch (Exception ignored) {}
    }
}
