package com.ray.flowstate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/** Plunge attack: airborne + sneak to slam down, then tell the server on landing. */
@EventBusSubscriber(modid = FlowState.MODID, value = Dist.CLIENT)
public class PlungeController {

    private static boolean plunging = false;

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        // Leaving a world mid-dive must not carry the plunge into the next one.
        if (p == null) { plunging = false; return; }
        boolean sneak = mc.options.keyShift.isDown();

        if (!plunging) {
            // Start a plunge: airborne, sneaking, not sliding/flying, enough clear air below, have stamina.
            if (!p.onGround() && sneak && !MovementController.isSliding()
                    && !p.getAbilities().flying && hasAirBelow(p, FlowConfig.plungeMinHeight)
                    && MovementController.trySpendStamina(FlowConfig.plungeCost)) {
                plunging = true;
                Vec3 v = p.getDeltaMovement();
                // Kill level drift, dive hard.
                p.setDeltaMovement(v.x * 0.2, -FlowConfig.plungeDownSpeed, v.z * 0.2);
                p.hurtMarked = true;
            }
        } else {
            if (p.onGround()) {
                // The flag clears before sending, so one plunge yields exactly one payload.
                plunging = false;
                ClientPacketDistributor.sendToServer(new PlungePayload());  // server does the slam
            } else {
                // Hold the dive steady (gravity would otherwise soften it).
                Vec3 v = p.getDeltaMovement();
                // Each airborne tick keeps 60% of horizontal speed, decaying drift while the fall
                // speed stays fixed. Releasing sneak doesn't end the dive.
                p.setDeltaMovement(v.x * 0.6, -FlowConfig.plungeDownSpeed, v.z * 0.6);
                // Zeroed every airborne tick so the plunge itself never builds fall damage.
                p.fallDistance = 0;
            }
        }
    }

    /** True if the full bounding box is clear of blocks within `h` below the player. */
    private static boolean hasAirBelow(LocalPlayer p, double h) {
        AABB box = p.getBoundingBox();
        // Inset 0.05 on the sides and ending 0.05 below the feet, so blocks beside or just under
        // the box don't block it. For example, h = 3 tests from 3 to 0.05 below.
        AABB below = new AABB(box.minX + 0.05, box.minY - h, box.minZ + 0.05,
                              box.maxX - 0.05, box.minY - 0.05, box.maxZ - 0.05);
        return p.level().noCollision(p, below);
    }
}
