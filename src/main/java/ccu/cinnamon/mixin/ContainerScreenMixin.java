/*
 * Injects at the tail of class_437's method_25394 so that, after that method finishes, the shared
 * OVERLAY draws with the same graphics, mouse position and delta. It draws only when field_1687 is
 * set and the instance is a class_465.
 */
package ccu.cinnamon.mixin;

import ccu.cinnamon.CookieClickerClient;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public class ContainerScreenMixin {
    // Draws the overlay on top of container screens only
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void cinnamon$renderOverlay(class_332 graphics, int mouseX, int mouseY, float delta,
            CallbackInfo ci) {
        if (class_310.method_1551().field_1687 == null)
            return;
        // The cast to Object is needed because the mixin class and class_465 are unrelated types,
        // and the compiler rejects instanceof between them. At run time this code lives inside
        // class_437, so the check limits drawing to class_465 instances.
        if (!((Object) this instanceof class_465))
            return;

        // Nothing is drawn while OVERLAY is still null.
        if (CookieClickerClient.OVERLAY != null) {
            CookieClickerClient.OVERLAY.render(graphics, mouseX, mouseY, delta);
        }
    }
}
