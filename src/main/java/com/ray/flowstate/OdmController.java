package com.ray.flowstate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** ODM gear: hold the grapple key to swing, release to fly. */
@EventBusSubscriber(modid = FlowState.MODID, value = Dist.CLIENT)
public class OdmController {

    private static boolean attached = false;
    private static Vec3 anchor = Vec3.ZERO;
    private static double ropeLen = 0;
    /**
     * Used to fire only on the press edge. It is updated on every exit path, so holding the key
     * after a detach won't re-fire until it is released and pressed again.
     */
    private static boolean prevKey = false;
    /**
     * Read once when the class loads, so the tank starts full at whatever gasMax was then; later
     * config changes don't refill it.
     */
    private static double gas = FlowConfig.gasMax; // gear-local gas tank, not stamina

    public static boolean isAttached() { return attached; }

    /** Read-only fuel level, for the HUD. */
    public static double getGas() { return gas; }

    /** Tops the gas tank up by one canister's worth, capped at the maximum. */
    public static void refuel() {
        gas = Math.min(FlowConfig.gasMax, gas + FlowConfig.gasCanisterRefill);
    }

    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Pre e) {
        Minecraft mc = Minecraft.getInstance();
        // This event fires for every player the client ticks; only the local player drives the
        // gear.
        if (mc.player == null || e.getEntity() != mc.player) return;
        LocalPlayer p = mc.player;

        boolean key = FlowKeys.ODM_GRAPPLE.isDown();
        boolean hasGear = hasGrapple(p);

        if (!attached) {
            // Fire on press, but only with gas to spare — otherwise the hook's a dud.
            if (key && !prevKey && hasGear && gas >= FlowConfig.gasFireCost) {
                Vec3 eye = p.getEyePosition(1f);
                Vec3 end = eye.add(p.getViewVector(1f).scale(FlowConfig.odmRange));
                BlockHitResult hit = p.level().clip(new ClipContext(eye, end,
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
                if (hit.getType() == HitResult.Type.BLOCK) {
                    anchor = hit.getLocation();
                    attached = true;
                    // Measured from the body centre (half the box height), the same point the
                    // swing uses below, so the rope starts exactly slack.
                    ropeLen = p.position().add(0, p.getBbHeight() * 0.5, 0).distanceTo(anchor);
                    gas -= FlowConfig.gasFireCost;
                    Vec3 yank = anchor.subtract(p.position().add(0, p.getBbHeight() * 0.5, 0)).normalize();
                    p.setDeltaMovement(p.getDeltaMovement().add(yank.scale(FlowConfig.odmYank)));
                    p.hurtMarked = true;
                    p.level().playLocalSound(p.getX(), p.getY(), p.getZ(),
                            SoundEvents.CROSSBOW_SHOOT, SoundSource.PLAYERS, 0.6f, 1.4f, false);
                }
            }
        } else {
            // Detach: key released, gear removed, or gas spent.
            if (!key || !hasGear || gas <= 0) { detach(p); prevKey = key; return; }

            // Steady gas burn while the line is out — swinging costs whether you reel or not.
            gas = Math.max(0, gas - FlowConfig.gasPerTick);
            Vec3 pos = p.position().add(0, p.getBbHeight() * 0.5, 0);
            Vec3 to = anchor.subtract(pos);
            double dist = to.length();
            // Close enough counts as arrived and ends the swing. It also keeps dist well above
            // zero before dir is normalized.
            if (dist < FlowConfig.odmArrive) { detach(p); prevKey = key; return; }
            Vec3 dir = to.normalize();

            // Reel the rope in over time, down to a minimum length.
            ropeLen = Math.max(FlowConfig.odmMinRope, ropeLen - FlowConfig.odmReel);

            Vec3 v = p.getDeltaMovement();
            // Counter outward (away-from-anchor) velocity so it heaves toward the point, not off it.
            double outward = -v.dot(dir);   // velocity component moving away from anchor
            // outward is the speed away from the anchor, e.g. v·dir = -0.4 gives 0.4. At a tension
            // of 1 that motion is cancelled in full; lower values only damp it.
            if (outward > 0) v = v.add(dir.scale(outward * FlowConfig.odmTension));
            // Soft spring if stretched past the current rope length (keeps it a swing, not a wall).
            double over = dist - ropeLen;
            // e.g. dist 12, ropeLen 10 gives over 2, adding 2 × odmSpring toward the anchor. There
            // is no push when inside the rope length.
            if (over > 0) v = v.add(dir.scale(over * FlowConfig.odmSpring));
            // Constant small pull toward the anchor for a tight swing arc.
            v = v.add(dir.scale(FlowConfig.odmReelPull));

            // Steer with WASD in the swing plane.
            Vec3 wish = wishDir(p);
            if (wish.lengthSqr() > 1.0E-4) v = v.add(wish.scale(FlowConfig.odmSteer));
            // Jump reels in hard — pump it to climb up toward the anchor.
            if (mc.options.keyJump.isDown()) v = v.add(dir.scale(FlowConfig.odmBoost));

            // Cap flight speed.
            double sp = v.length();
            // Rescales and keeps the direction, e.g. sp 3 with a max of 2 scales by 2/3.
            if (sp > FlowConfig.odmMaxSpeed) v = v.scale(FlowConfig.odmMaxSpeed / sp);
            p.setDeltaMovement(v);
            p.hurtMarked = true;
            // Reset on every attached tick, so a fall starts counting only after release.
            p.fallDistance = 0;
            renderRope(p, pos);
        }
        prevKey = key;
    }

    private static void detach(LocalPlayer p) {
        // Guards against scaling the momentum twice if detach is reached again.
        if (!attached) return;
        attached = false;
        // Keep your momentum coming off the line so you launch, not plummet.
        p.setDeltaMovement(p.getDeltaMovement().scale(FlowConfig.odmReleaseKeep));
    }

    /** Visible rope: a line of glowing particles from the player to the anchor. */
    private static void renderRope(LocalPlayer p, Vec3 from) {
        Vec3 d = anchor.subtract(from);
        int seg = 18;
        // Starts at 1 so no particle sits at the body centre; the last one lands on the anchor.
        for (int i = 1; i <= seg; i++) {
            Vec3 pt = from.add(d.scale(i / (double) seg));
            p.level().addParticle(ParticleTypes.END_ROD, pt.x, pt.y, pt.z, 0, 0, 0);
        }
    }

    private static boolean hasGrapple(LocalPlayer p) {
        // ODM lives on the LEGS slot (the "back/hip" reel pack).
        return p.getItemBySlot(EquipmentSlot.LEGS).is(FlowItems.GRAPPLE.get());
    }

    private static Vec3 wishDir(LocalPlayer p) {
        float strafe = p.input.getMoveVector().x;
        float forward = p.input.getMoveVector().y;
        // With no movement input it returns zero, which the steering check skips.
        if (Math.abs(strafe) < 0.001 && Math.abs(forward) < 0.001) return Vec3.ZERO;
        float yaw = p.getYRot() * Mth.DEG_TO_RAD;
        float sin = Mth.sin(yaw), cos = Mth.cos(yaw);
        // Rotates the input by yaw into horizontal world axes. For example, at yaw 0 forward 1
        // gives +Z; y stays 0, so steering never lifts.
        Vec3 world = new Vec3(strafe * cos - forward * sin, 0, forward * cos + strafe * sin);
        return world.lengthSqr() > 1.0E-4 ? world.normalize() : Vec3.ZERO;
    }
}
