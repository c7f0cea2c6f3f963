package com.ray.flowstate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Camera dynamics, all client-side and configurable. Our lean is smoothed
 * toward a target and added on top of the roll the event already carries.
 *
 * - FOV adds with speed, + extra while sliding.
 * - Camera rolls into the wall while wall-running.
 * - Strafe lean while airborne / sliding.
 * - Hit shake (decays) on hit feedback.
 */
@EventBusSubscriber(modid = FlowState.MODID, value = Dist.CLIENT)
public class FlowCamera {

    /**
     * Smoothed lean carried between frames; reset to zero whenever there is no local player so it
     * never resumes from a stale angle.
     */
    private static float roll = 0f;

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles e) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) {
            roll = 0f;
            return;
        }

        // Zero target means the lean eases back to level when neither wall-running nor airborne
        // strafing applies.
        float target = 0f;

        Direction w = MovementController.currentWall;
        if (w != null && MovementController.wallRunning) {
            // Lean INTO the wall: sign = which side it is relative to our facing.
            Vec3 look = p.getViewVector(1f);
            // Horizontal vector 90 degrees from the look direction; its dot with the wall normal
            // says which side the wall is on.
            Vec3 right = new Vec3(-look.z, 0, look.x);
            Vec3 wn = new Vec3(w.getStepX(), 0, w.getStepZ());
            double side = right.dot(wn);
            // A wall exactly ahead or behind gives side 0 and leans positive. The magnitude is
            // always leanWallDeg, however steep the angle.
            target = (side >= 0 ? 1f : -1f) * FlowConfig.leanWallDeg;
        } else {
            // Strafe input is roughly -1..1, so the lean scales with it up to leanStrafeDeg.
            float strafe = p.input.getMoveVector().x;
            boolean airborne = !p.onGround() || MovementController.isSliding();
            if (airborne) target = strafe * FlowConfig.leanStrafeDeg;
        }

        // Smooth toward target, then ADD on top of the incoming roll.
        roll += (target - roll) * FlowConfig.leanLerp;
        // Added, not set, so roll from other sources survives. With leanLerp 0.18 and a 15 degree
        // target, the first frame moves 2.7 degrees. The rate depends on frame rate, not ticks.
        e.setRoll(e.getRoll() + roll);

        // Hit shake rides on yaw/pitch.
        float sh = HitFeedbackClient.shake();
        // Shake offsets are uniform in -sh..sh on yaw and pitch, rerolled every frame.
        if (sh > 0) {
            e.setYaw(e.getYaw() + (float) (Math.random() - 0.5) * 2f * sh);
            e.setPitch(e.getPitch() + (float) (Math.random() - 0.5) * 2f * sh);
        }
    }

    @SubscribeEvent
    public static void onFov(ComputeFovModifierEvent e) {
        LocalPlayer p = Minecraft.getInstance().player;
        // FOV only changes for the local player's own view.
        if (p == null || e.getPlayer() != p) return;

        Vec3 v = p.getDeltaMovement();
        // Horizontal speed only, so falling never widens the FOV.
        double sp = Math.hypot(v.x, v.z);
        // Scales linearly and caps at fovSpeedRef. With the defaults, 0.275 speed gives 0.5 * 0.22
        // = 0.11 extra.
        float extra = (float) Math.min(sp / FlowConfig.fovSpeedRef, 1.0) * FlowConfig.fovMaxKick;
        // Sliding adds 30% of the max kick on top, so the total can reach 1.3 * fovMaxKick.
        if (MovementController.isSliding()) extra += FlowConfig.fovMaxKick * 0.3f;
        e.setNewFovModifier(e.getNewFovModifier() + extra);
    }
}
