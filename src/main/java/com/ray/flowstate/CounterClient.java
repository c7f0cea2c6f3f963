/*
 * Runs the client side of the counter window. The server's counter message sets a local deadline
 * and a short flash and plays a burst, and the per-tick and per-frame handlers read those
 * deadlines. While the window is open, each client tick keeps a grayscale post effect on and turns
 * a fresh attack press into a horizontal lunge toward the nearest living entity in a look cone.
 * Each GUI frame draws fading dark bands at the top and bottom and a brief full-screen flash. All
 * state is static and measured against the local player's tickCount, and death clears it.
 */
package com.ray.flowstate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = FlowState.MODID, value = Dist.CLIENT)
public class CounterClient {

    /**
     * Deadlines in the local player's tickCount; 0 means nothing is active.
     */
    private static int counterUntil = 0;
    private static int flashUntil = 0;
    /**
     * The attack key state from the last tick, so a lunge fires only on the press, not while the
     * key is held.
     */
    private static boolean prevAttack = false;
    /**
     * What setShader last requested, which can differ from the renderer's actual effect.
     */
    private static boolean shaderOn = false;

    private static final int FLASH_TICKS = 5;
    private static final Identifier GRAY =
        Identifier.fromNamespaceAndPath(FlowState.MODID, "flow_gray");

    public static void setCounter(int ticksRemaining, int kind) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return;
        // The message carries a length, not a deadline, so the local tickCount sets the end; a
        // second message restarts both timers.
        counterUntil = p.tickCount + ticksRemaining;
        flashUntil = p.tickCount + FLASH_TICKS;
        spawnBurst(p, kind);
        p.level().playLocalSound(p.getX(), p.getY(), p.getZ(),
            SoundEvents.BEACON_DEACTIVATE, SoundSource.PLAYERS, 0.6f, 0.5f, false);
    }

    /** Radial particle + sound burst, varied by counter kind (0 = parry, 1 = dodge). */
    private static void spawnBurst(LocalPlayer p, int kind) {
        Level lvl = p.level();
        Vec3 c = p.position().add(0, p.getBbHeight() * 0.6, 0);
        SimpleParticleType ringPart = kind == 0 ? ParticleTypes.ELECTRIC_SPARK : ParticleTypes.CRIT;
        int ring = 26;
        for (int i = 0; i < ring; i++) {
            // 26 evenly spaced angles, a step of 2π/26 each; particles start 0.7 blocks out and
            // move outward at 0.4.
            double a = (double) i / ring * Math.PI * 2;
            double dx = Math.cos(a), dz = Math.sin(a);
            lvl.addParticle(ringPart, c.x + dx * 0.7, c.y, c.z + dz * 0.7,
                dx * 0.4, 0.05, dz * 0.4);
        }
        for (int i = 0; i < 12; i++) {
            // Offsets fall between -0.6 and 0.6 on each axis around the chest point.
            double ox = (lvl.random.nextDouble() - 0.5) * 1.2;
            double oy = (lvl.random.nextDouble() - 0.5) * 1.2;
            double oz = (lvl.random.nextDouble() - 0.5) * 1.2;
            lvl.addParticle(ParticleTypes.ENCHANTED_HIT, c.x + ox, c.y + oy, c.z + oz, 0, 0, 0);
        }
        if (kind == 0) {
            lvl.playLocalSound(p.getX(), p.getY(), p.getZ(), SoundEvents.ANVIL_LAND,
                SoundSource.PLAYERS, 0.4f, 1.9f, false);
            lvl.playLocalSound(p.getX(), p.getY(), p.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS, 0.9f, 1.4f, false);
        } else {
            lvl.playLocalSound(p.getX(), p.getY(), p.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.PLAYERS, 0.7f, 1.3f, false);
            lvl.playLocalSound(p.getX(), p.getY(), p.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS, 0.7f, 1.7f, false);
        }
    }

    private static float flowAlpha() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return 0;
        int rem = counterUntil - p.tickCount;
        // Fraction of the window left, capped at 1: 10 of 20 ticks gives 0.5.
        return rem <= 0 ? 0 : Math.min(1.0f, rem / (float) FlowConfig.counterWindowTicks);
    }

    private static float flashAlpha() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return 0;
        int rem = flashUntil - p.tickCount;
        // Falls from 1 to 0 over FLASH_TICKS, for example 0.6 with 3 of 5 ticks left.
        return rem <= 0 ? 0 : Math.min(1.0f, rem / (float) FLASH_TICKS);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        // The edge state resets without a player, so a key held while loading is not taken as a
        // fresh press.
        if (p == null) { prevAttack = false; return; }

        // Death: wipe the client-side flow state (screen tint, flash, counter window).
        if (p.isDeadOrDying()) {
            counterUntil = 0;
            flashUntil = 0;
            prevAttack = false;
            setShader(mc, false);
            return;
        }

        boolean attack = mc.options.keyAttack.isDown();
        boolean active = counterUntil > 0 && p.tickCount <= counterUntil;

        // Grayscale world tint during the window (parry/dodge only).
        setShader(mc, FlowConfig.flowDesaturate && active);

        // While the counter window is open, an attack press lunges you toward the nearest target in view.
        if (attack && !prevAttack && active) {
            Entity target = findTarget(p);
            if (target != null) {
                Vec3 to = target.position().subtract(p.position());
                Vec3 dir = new Vec3(to.x, 0, to.z);
                // Skips a target straight above or below, whose horizontal direction cannot be
                // normalized.
                if (dir.lengthSqr() > 1.0e-4) {
                    dir = dir.normalize();
                    Vec3 cur = p.getDeltaMovement();
                    // The lunge replaces horizontal speed and keeps vertical speed but raises it
                    // to at least 0.05, so a falling player gets a slight lift.
                    p.setDeltaMovement(dir.x * FlowConfig.lungeSpeed,
                        Math.max(cur.y, 0.05), dir.z * FlowConfig.lungeSpeed);
                    p.hurtMarked = true;
                }
            }
        }
        prevAttack = attack;

    }

    @SubscribeEvent
    public static void onGui(RenderGuiEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;
        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();
        GuiGraphics g = e.getGuiGraphics();

        float a = flowAlpha();
        if (a > 0) {
            // Alpha goes in the top byte: at 0.5 it is 75, and each band fades from that to
            // transparent toward the middle.
            int dark = ((int)(a * 150) & 0xFF) << 24;
            // Each band is a quarter of the height but at least 40, giving 60 at a scaled height
            // of 240.
            int band = Math.max(h / 4, 40);
            g.fillGradient(0, 0, w, band, dark, 0);
            g.fillGradient(0, h - band, w, h, 0, dark);
        }

        float fa = flashAlpha();
        if (fa > 0) {
            int fA = (int)(fa * 150) & 0xFF;
            // The low 24 bits give the color and the top byte the alpha, at most 150.
            g.fill(0, 0, w, h, (fA << 24) | 0x00CCF2FF);
        }

    }

    private static void setShader(Minecraft mc, boolean on) {
        // Nothing changes while the request matches the last one, except that an active request
        // re-applies the gray effect when another is current.
        if (on == shaderOn) {
            // Re-sync if something else replaced the post effect.
            if (on && !GRAY.equals(mc.gameRenderer.currentPostEffect())) {
                try { mc.gameRenderer.setPostEffect(GRAY); } catch (Exception ignored) {}
            }
            return;
        }
        // The flag is set before the call, so a thrown exception still counts as applied, and the
        // matching branch above retries on later ticks.
        shaderOn = on;
        try {
            // Turning off clears only when the gray effect is current, so another post effect
            // stays in place.
            if (on) mc.gameRenderer.setPostEffect(GRAY);
            else if (GRAY.equals(mc.gameRenderer.currentPostEffect())) mc.gameRenderer.clearPostEffect();
        } catch (Exception ignored) {}
    }

    private static Entity findTarget(LocalPlayer p) {
        Vec3 look = p.getLookAngle();
        Vec3 lookH = new Vec3(look.x, 0, look.z);
        // A look almost straight up or down has no usable horizontal direction, so no target is
        // chosen.
        if (lookH.lengthSqr() < 1.0e-4) return null;
        lookH = lookH.normalize();
        // getEntities leaves out p itself, and the distance check below trims the box to the
        // range.
        AABB box = p.getBoundingBox().inflate(FlowConfig.lungeRange);
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity ent : p.level().getEntities(p, box,
                en -> en instanceof LivingEntity && en.isAlive() && !en.isSpectator())) {
            Vec3 to = ent.position().subtract(p.position());
            double dist = to.length();
            if (dist > FlowConfig.lungeRange) continue;
            Vec3 toH = new Vec3(to.x, 0, to.z);
            if (toH.lengthSqr() < 1.0e-4) continue;
            // Compares horizontal directions only: with a cone dot of 0.5, targets up to 60
            // degrees off the look direction pass.
            if (lookH.dot(toH.normalize()) < FlowConfig.lungeConeDot) continue;
            // The strict comparison keeps the first entity found on a tie; distance is 3D between
            // the two positions.
            if (dist < bestDist) { bestDist = dist; best = ent; }
        }
        return best;
    }
}
