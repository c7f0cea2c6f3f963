/*
 * Turns a reported hit into client visuals and sound. onHit spawns crit, spark and sweep particles
 * at the hit point, plays attack sounds and arms a shake countdown. The client tick counts the
 * countdown down, and shake() scales the stored intensity by the ticks left, giving a linear fade
 * that FlowCamera reads.
 */
package com.ray.flowstate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Client-side hit feel: burst particles at the hit position + decaying
 * camera shake. FlowCamera reads the intensity this class manages.
 */
@EventBusSubscriber(modid = FlowState.MODID, value = Dist.CLIENT)
public class HitFeedbackClient {

    /**
     * Ticks of shake remaining; zero means idle. Shared by onHit, onTick and shake().
     */
    private static int shakeTicks = 0;
    private static float shakeIntensity = 0f;

    /** Scales with the damage dealt so bigger hits look bigger. */
    public static void onHit(double x, double y, double z, float amount) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        RandomSource rnd = mc.level.random;

        // With defaults, 10 damage gives 0.5 + 1.0 = 1.5, under the cap; 30 or more damage reaches
        // the 3.5 cap.
        shakeIntensity = Math.min(
                FlowConfig.hitShakeBase + amount * FlowConfig.hitShakePerDamage,
                FlowConfig.hitShakeMax);
        // Each hit restarts the countdown at full length and overwrites the intensity, so shakes
        // do not stack.
        shakeTicks = FlowConfig.hitShakeTicks;

        // burst count scales with damage, capped.
        int n = (int) Math.min(6 + amount * 0.7, 22);
        // n is 6 plus 0.7 per damage, capped at 22; for example 10 damage gives 13 crits.
        for (int i = 0; i < n; i++) {
            double ox = rnd.nextDouble() - 0.5;
            double oy = rnd.nextDouble() - 0.5;
            double oz = rnd.nextDouble() - 0.5;
            // Offsets in -0.5..0.5 scaled by a speed of 0.25..0.65 send each crit outward in a
            // random direction, with an extra 0.1 upward.
            double sp = 0.25 + rnd.nextDouble() * 0.4;
            mc.level.addParticle(ParticleTypes.CRIT, x, y, z, ox * sp, oy * sp + 0.1, oz * sp);
        }
        // a few bright spark flashes for punch.
        int sparks = (int) Math.min(4 + amount * 0.5, 14);
        for (int i = 0; i < sparks; i++) {
            double ox = rnd.nextDouble() - 0.5;
            double oy = rnd.nextDouble() - 0.5;
            double oz = rnd.nextDouble() - 0.5;
            mc.level.addParticle(ParticleTypes.ELECTRIC_SPARK, x, y, z, ox * 0.55, oy * 0.55 + 0.05, oz * 0.55);
            // Only even-index sparks also get a stationary enchanted-hit particle, so about half
            // as many of those appear.
            if (i % 2 == 0) {
                mc.level.addParticle(ParticleTypes.ENCHANTED_HIT, x + ox * 0.4, y + oy * 0.4, z + oz * 0.4, 0, 0, 0);
            }
        }
        mc.level.addParticle(ParticleTypes.SWEEP_ATTACK, x, y, z, 0, 0, 0);
        // Pitch rises 0.02 per damage point up to +0.5, so 25 damage or more plays at 1.4.
        float pitch = 0.9f + Math.min(amount * 0.02f, 0.5f);
        mc.level.playLocalSound(x, y, z, SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.0f, pitch, false);
        // Hits of 8 or more damage layer a second, quieter crit sound.
        if (amount >= 8f) {
            mc.level.playLocalSound(x, y, z, SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 0.8f, 1.0f, false);
        }
    }

    /** Current camera-shake magnitude (0 when idle). Read by FlowCamera. */
    public static float shake() {
        // Linear fade: with the default 4 ticks, intensity 1.5 reads 1.5, 1.125, 0.75, 0.375 and
        // then 0.
        return shakeTicks > 0 ? shakeIntensity * ((float) shakeTicks / FlowConfig.hitShakeTicks) : 0f;
    }

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post e) {
        // Counts down once per client tick and stops at zero.
        if (shakeTicks > 0) shakeTicks--;
    }
}
