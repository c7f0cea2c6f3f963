/*
 * Drives a Scene through the client-side effects of combat and movement and checks what reaches
 * the screen. Those effects are the counter's grayscale post effect with its GUI band and flash,
 * the counter lunge, the particles, sounds and camera shake of a hit, and the FOV and roll that
 * follow speed, slides and wall runs. Each test builds a fresh Scene and triggers a parry, strike,
 * key press or velocity. It then reads counts of emitted particles and sounds, or samples rendered
 * frames.
 */
package com.ray.flowstate;

import static com.ray.flowstate.Scene.EPS;
import static com.ray.flowstate.Scene.emitted;
import static com.ray.flowstate.Scene.last;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * The post effect expected while the counter window is open; when the window closes the
     * renderer's current effect returns to null.
     */
    static final Identifier GRAY = Identifier.fromNamespaceAndPath("flowstate", "flow_gray");

    @Test
    void counterShowsRingGrayscaleBandsAndFlashAndAnAttackLunges() {
        Scene s = new Scene();
        s.zombie(s.mc.level, 0, 0, 4); // in view, on the client
        s.parried();
        // One parry emits exactly 26 spark particles and a single anvil sound on the client level.
        assertEquals(26, emitted(s.mc.level, ParticleTypes.ELECTRIC_SPARK));
        assertEquals(1, emitted(s.mc.level, SoundEvents.ANVIL_LAND));
        s.tick(1);
        assertEquals(GRAY, s.mc.gameRenderer.currentPostEffect());
        BufferedImage gui = s.mc.render().gui();
        // The low byte of an ARGB pixel is its blue channel, so this pixel near the top must
        // differ from the background and be darker than it.
        assertTrue(gui.getRGB(200, 2) != Scene.BACKGROUND && (gui.getRGB(200, 2) & 0xFF) < (Scene.BACKGROUND & 0xFF)); // dark band
        assertTrue((gui.getRGB(200, 120) & 0xFF) > (Scene.BACKGROUND & 0xFF)); // bright flash
        s.press(s.mc.options.keyAttack);
        // The zombie at z = 4 is ahead, so the lunge drives the player 0.55 toward it with a small
        // 0.05 lift.
        assertEquals(0.55, s.v().z, EPS);
        assertEquals(0.05, s.v().y, EPS);
        // Thirty more ticks take the counter window past its end, and the grayscale effect is
        // removed.
        s.tick(30);
        assertNull(s.mc.gameRenderer.currentPostEffect());
    }

    @Test
    void lungeNeedsTheWindowAndATargetInTheConeAndRangeAndDeathClearsTheCounter() {
        Scene s = new Scene();
        // Neither zombie qualifies: this one lies behind the look direction and the next one is
        // beyond lunge range, so the attack adds no velocity.
        s.zombie(s.mc.level, 0, 0, -3); // behind
        s.zombie(s.mc.level, 0, 0, 6.5); // too far
        s.parried();
        s.tick(1);
        s.press(s.mc.options.keyAttack);
        assertEquals(0, s.v().lengthSqr(), EPS);

        s = new Scene();
        s.zombie(s.mc.level, 0, 0, 3);
        s.press(s.mc.options.keyAttack); // no counter window yet
        assertEquals(0, s.v().lengthSqr(), EPS);
        s.parried();
        s.tick(1);
        // Death clears the counter state at once, so reviving the player does not bring the lunge
        // back.
        s.player.setHealth(0);
        s.tick(1);
        assertNull(s.mc.gameRenderer.currentPostEffect());
        s.player.setHealth(20);
        s.press(s.mc.options.keyAttack);
        assertEquals(0, s.v().lengthSqr(), EPS);
    }

    @Test
    void hitFeedbackBurstsSoundsAndShakesTheCamera() {
        Scene s = new Scene();
        Zombie zombie = s.zombie(0, 0, 2);
        s.strike(zombie, 10);
        // Both particle counts are totals for one 10-damage strike.
        assertEquals(6 + 7, emitted(s.mc.level, ParticleTypes.CRIT));
        assertEquals(4 + 5, emitted(s.mc.level, ParticleTypes.ELECTRIC_SPARK));
        // Pitch rises by 0.02 per damage point from 0.9, so 10 damage gives 1.1.
        assertEquals(0.9f + 10 * 0.02f, last(s.mc.level, SoundEvents.PLAYER_ATTACK_STRONG).pitch(), 1e-5);
        assertEquals(1, emitted(s.mc.level, SoundEvents.PLAYER_ATTACK_CRIT));
        // The shake amplitude is 0.5 + 0.1 × damage = 1.5 degrees; it is halved two ticks later
        // and gone after four.
        assertEquals(0.5 + 0.1 * 10, maxShake(s), 0.1);
        s.tick(2);
        assertEquals((0.5 + 0.1 * 10) / 2, maxShake(s), 0.05);
        s.tick(2);
        assertEquals(0, maxShake(s));
    }

    /** The largest yaw or pitch offset over many frames. */
    static double maxShake(Scene s) {
        // Shake moves from frame to frame, so 100 frames are sampled to catch the peak; yaw is
        // measured against the player's own yaw, and any nonzero pitch counts as shake.
        double max = 0;
        for (int i = 0; i < 100; i++) {
            var frame = s.mc.render();
            max = Math.max(max, Math.max(Math.abs(frame.yaw() - s.player.getYRot()), Math.abs(frame.pitch())));
        }
        return max;
    }

    @Test
    void lightHitsSkipTheCritSoundAndShakeIsCapped() {
        Scene s = new Scene();
        Zombie zombie = s.zombie(0, 0, 2);
        s.strike(zombie, 5);
        assertEquals(0, emitted(s.mc.level, SoundEvents.PLAYER_ATTACK_CRIT));
        // A 5-damage hit gives pitch 0.9 + 5 × 0.02 = 1.0, and it is too light for the crit sound.
        assertEquals(1.0f, last(s.mc.level, SoundEvents.PLAYER_ATTACK_STRONG).pitch(), 1e-5);
        // The extra health keeps the zombie alive through a 50-damage strike, whose uncapped shake
        // of 5.5 is held near 3.5.
        zombie.setHealth(100);
        s.strike(zombie, 50);
        assertEquals(3.5, maxShake(s), 0.2);
    }

    static float settledRoll(Scene s) {
        // The roll eases toward its target over frames, so 80 frames are rendered before the
        // settled value is read.
        for (int i = 0; i < 80; i++) s.mc.render();
        return s.mc.render().roll();
    }

    @Test
    void cameraWidensWithSpeedAndLeansIntoWallsAndStrafes() {
        Scene s = new Scene();
        s.velocity(0, 0, 0.275);
        // At a horizontal speed of 0.275 the FOV modifier is 1 + 0.5 × 0.22 = 1.11.
        assertEquals(1 + 0.5 * 0.22, s.mc.render().fovModifier(), 1e-5);
        s.ground(false);
        // With sideways input while airborne, the camera settles into a 7 degree lean.
        s.input(1, 0);
        assertEquals(7, settledRoll(s), 1e-3);

        // The wall run leans the camera -15 degrees, which overrides the strafe lean.
        s = MovementTest.besideWall(-45);
        s.tick(1);
        assertTrue(MovementController.wallRunning);
        assertEquals(-15, settledRoll(s), 1e-3);
    }

    @Test
    void slidingAddsToTheFovAndTheLeanIsLevelOnTheGround() {
        Scene s = new Scene();
        s.input(1, 0);
        // On the ground, strafing input leaves the roll level.
        assertEquals(0, settledRoll(s), 1e-3);
        s.velocity(0, 0, 0.3);
        s.press(s.mc.options.keyShift);
        // A slide started at 0.3 gives 1 + 0.22 + 0.22 × 0.3 = 1.286, and the strafe lean of 7
        // degrees comes back while sliding.
        assertEquals(1 + 0.22 + 0.22 * 0.3, s.mc.render().fovModifier(), 1e-5);
        assertEquals(7, settledRoll(s), 1e-3);
    }
}
