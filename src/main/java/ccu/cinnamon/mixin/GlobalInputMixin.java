/*
 * Hooks the start of two class_312 methods and, while client.field_1755 is a class_465, forwards
 * mouse button and scroll events with cursor coordinates to the shared overlay. When the overlay
 * returns true, the callback is cancelled so the original method body is skipped.
 */
package ccu.cinnamon.mixin;

import ccu.cinnamon.CookieClickerClient;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class GlobalInputMixin {

    // action 1 is press, 0 is release; handled clicks are not passed on to the screen
    @Inject(method = "method_1601", at = @At("HEAD"), cancellable = true)
    private void cinnamon$onMouseButton(long window, class_11910 rawButtonInfo, int action, CallbackInfo ci) {
        class_310 client = class_310.method_1551();

        if (client.field_1755 instanceof class_465) {
            // Both coordinates come from field_1729, scaled against the same method_22683 result,
            // so the overlay receives positions in that space.
            double mouseX = client.field_1729.method_68879(client.method_22683());
            double mouseY = client.field_1729.method_68883(client.method_22683());

            // Any action value other than 1 or 0 skips the overlay and passes through.
            if (action == 1) {
                if (CookieClickerClient.OVERLAY != null) {
                    if (CookieClickerClient.OVERLAY.mouseClicked(mouseX, mouseY, rawButtonInfo.comp_4801())) {
                        ci.cancel();
                    }
                }
            } else if (action == 0) {
                if (CookieClickerClient.OVERLAY != null) {
                    if (CookieClickerClient.OVERLAY.mouseReleased(mouseX, mouseY, rawButtonInfo.comp_4801())) {
                        ci.cancel();
                    }
                }
            }
        }
    }

    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void cinnamon$onMouseScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        if (client.field_1755 instanceof class_465) {
            double mouseX = client.field_1729.method_68879(client.method_22683());
            double mouseY = client.field_1729.method_68883(client.method_22683());

            if (CookieClickerClient.OVERLAY != null) {
                // Only the vertical amount is forwarded, so horizontal scrolling never reaches the
                // overlay and is never cancelled here.
                if (CookieClickerClient.OVERLAY.handleMouseScrolled(mouseX, mouseY, vertical)) {
                    ci.cancel();
                }
            }
        }
    }
}
