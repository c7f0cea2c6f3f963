/*
 * Covers stamina with its pip display, armour and weapon weight, air jumps, bunny hops, air
 * strafing, wall runs and kicks, and slides. Each test sets up a Scene with velocity, ground
 * contact, input and equipment, presses a key or ticks, then checks velocity, stamina, hitbox
 * height or pip colours. The landing and besideWall helpers build shared start states and are also
 * used by the client tests.
 */
package com.ray.flowstate;

import static com.ray.flowstate.Scene.EPS;
import static com.ray.flowstate.Scene.stamina;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class MovementTest {
    /**
     * ARGB colours for a full, part-filled and empty stamina pip.
     */
    static final int FULL = 0xFF2E84E8, PARTIAL = 0xFF1E5C96, EMPTY = 0xFF12161E;

    @Test
    void staminaIsSpentThenRegeneratesAfterItsDelayAndShowsAsPips() {
        Scene s = new Scene();
        s.press(FlowKeys.DASH);
        assertEquals(78, stamina(), EPS);
        // Regeneration waits eight ticks after spending, then adds 2.6 per tick.
        s.tick(8);
        assertEquals(78, stamina(), EPS);
        s.tick(1);
        assertEquals(80.6, stamina(), EPS);
        // At 80.6, pips 0 to 7 are full, pip 8 is part-filled and pip 9 is empty, so each pip
        // covers 10 stamina.
        assertEquals(List.of(FULL, FULL, PARTIAL, EMPTY), List.of(s.pip(0), s.pip(7), s.pip(8), s.pip(9)));
        s.tick(10);
        // Ten more ticks of 2.6 would pass 100, and the total is capped there.
        assertEquals(100, stamina(), EPS);
    }

    @Test
    void staminaPipsAreHiddenWhenOffGuiHiddenScreenOpenOrDead() {
        Scene s = new Scene();
        assertEquals(FULL, s.pip(0));
        FlowConfig.showStaminaBar = false;
        // Each hidden case draws nothing, so the pip pixel reads as the plain background.
        assertEquals(Scene.BACKGROUND, s.pip(0));
        FlowConfig.showStaminaBar = true;
        s.mc.options.hideGui = true;
        assertEquals(Scene.BACKGROUND, s.pip(0));
        s.mc.options.hideGui = false;
        s.mc.screen = new Screen();
        assertEquals(Scene.BACKGROUND, s.pip(0));
        s.mc.screen = null;
        s.player.setHealth(0);
        assertEquals(Scene.BACKGROUND, s.pip(0));
    }

    @Test
    void armourSlowsGroundSpeedAndScalesAirJumps() {
        Scene s = new Scene();
        s.player.setItemSlot(EquipmentSlot.CHEST, Scene.modified(Attributes.ARMOR, 8)); // weight 8 x 1.3 x 0.6
        s.velocity(0.2, 0, 0);
        s.tick(1);
        // Ground speed is scaled by 1 - 6.24 × 0.02, so 0.2 becomes about 0.175.
        assertEquals(0.2 * (1 - 6.24 * 0.02), s.v().x, EPS);
        s.ground(false);
        s.press(s.mc.options.keyJump);
        // Air jump height is scaled by 1 - 6.24 × 0.038, so 0.5 becomes about 0.381.
        assertEquals(0.5 * (1 - 6.24 * 0.038), s.v().y, EPS);
    }

    @Test
    void onlySlowWeaponsWeighAndHeavyGearStopsAtTheFloors() {
        Scene s = new Scene();
        s.player.setItemSlot(EquipmentSlot.MAINHAND, Scene.modified(Attributes.ATTACK_SPEED, 1.0));
        s.velocity(0.2, 0, 0);
        s.tick(1);
        // A positive attack speed adds no weight, so speed is unchanged.
        assertEquals(0.2, s.v().x, EPS);
        s.player.setItemSlot(EquipmentSlot.MAINHAND, Scene.modified(Attributes.ATTACK_SPEED, -2.4)); // weight 5.28
        s.tick(1);
        assertEquals(0.2 * (1 - 5.28 * 0.02), s.v().x, EPS);
        s.player.setItemSlot(EquipmentSlot.FEET, Scene.modified(Attributes.ARMOR_TOUGHNESS, 60));
        s.velocity(0.2, 0, 0);
        s.tick(1);
        // Huge toughness would push the factors below their floors, so ground speed stops at 0.45
        // of itself and the air jump at 0.30.
        assertEquals(0.2 * 0.45, s.v().x, EPS);
        s.ground(false);
        s.press(s.mc.options.keyJump);
        assertEquals(0.5 * 0.30, s.v().y, EPS);
    }

    @Test
    void airJumpLiftsAndPushesAlongTheInput() {
        Scene s = new Scene();
        s.ground(false);
        s.input(0, 1);
        s.press(s.mc.options.keyJump);
        assertEquals(0.5, s.v().y, EPS);
        assertEquals(0.3 + 0.022, s.v().z, EPS); // at least 0.3 along the input, then this tick's air strafe
        // One air jump costs 20 stamina.
        assertEquals(80, stamina(), EPS);
    }

    @Test
    void airJumpIsOncePerAirtimeRefreshedOnGroundOrAtSpeedAndNeedsStamina() {
        Scene s = new Scene();
        s.ground(false);
        s.press(s.mc.options.keyJump);
        s.tick(1);
        s.velocity(0, -0.3, 0);
        s.press(s.mc.options.keyJump);
        // The air jump is spent, so a second press while falling leaves the -0.3 fall as it was.
        assertEquals(-0.3, s.v().y, EPS);
        s.ground(true);
        s.tick(1);
        s.ground(false);
        s.press(s.mc.options.keyJump);
        assertEquals(0.5, s.v().y, EPS);
        s.tick(1);
        s.velocity(0.6, -0.3, 0);
        s.press(s.mc.options.keyJump);
        // A horizontal speed of 0.6 refreshes the air jump without landing; three jumps have cost
        // 60, leaving 40.
        assertEquals(0.5, s.v().y, EPS);
        assertEquals(40, stamina(), EPS);

        FlowKeys.PARRY.setDown(true); // guard drains stamina below an air jump's cost
        // Guarding drains stamina under the 20 an air jump needs; the 200-tick limit stops the
        // loop if it never does.
        for (int i = 0; i < 200 && stamina() >= 20; i++) s.tick(1);
        FlowKeys.PARRY.setDown(false);
        s.ground(true);
        s.tick(1);
        s.ground(false);
        s.velocity(0, -0.3, 0);
        s.press(s.mc.options.keyJump);
        assertEquals(-0.3, s.v().y, EPS);
    }

    /** Landing at 0.6 after a tick in the air; the landing tick comes with the next tick. */
    static Scene landing() {
        // One airborne tick followed by ground contact makes the next tick count as the landing.
        Scene s = new Scene();
        s.ground(false);
        s.tick(1);
        s.ground(true);
        s.velocity(0, 0, 0.6);
        return s;
    }

    @Test
    void bunnyHopOnLandingCapsTheSpeed() {
        Scene s = landing();
        s.press(s.mc.options.keyJump);
        // A jump on the landing tick caps the 0.6 speed to 0.48.
        assertEquals(0.48, s.v().z, EPS);
    }

    @Test
    void bunnyHopWindowClosesAfterFourTicks() {
        Scene s = landing();
        // Five ticks after landing the hop window has passed, so the jump leaves the 0.6 speed
        // uncapped.
        s.tick(5);
        s.press(s.mc.options.keyJump);
        assertEquals(0.6, s.v().z, EPS);
    }

    @Test
    void airStrafeTurnsTowardTheInputAndSpeedsUp() {
        Scene s = new Scene();
        s.ground(false);
        s.input(0, 1);
        s.velocity(0.3, 0, 0);
        s.tick(1);
        // The 0.3 speed along x grows by 0.022 to 0.322 and turns toward the +z input until z and
        // x stand at 0.38 : 0.62.
        assertEquals(0.322, Math.hypot(s.v().x, s.v().z), EPS);
        assertEquals(0.38 / 0.62, s.v().z / s.v().x, EPS);
    }

    @Test
    void airStrafeStopsAtItsCapAndNeverCuts() {
        Scene s = new Scene();
        s.ground(false);
        s.input(0, 1);
        s.velocity(0, 0, 0.61);
        s.tick(1);
        // 0.61 plus the 0.022 strafe would pass the 0.62 cap, so it stops at 0.62; a speed already
        // above the cap is not cut.
        assertEquals(0.62, s.v().z, EPS);
        s.velocity(0, 0, 0.8);
        s.tick(1);
        assertEquals(0.8, s.v().z, EPS);
    }

    /** In the air at (0.6, 5, 0), 0.1 from a wall at x = 1, moving along it. */
    static Scene besideWall(float yaw) {
        // The wall occupies x = 1 for y 5 to 6 and z -1 to 0; the 0.3 half-width of the player at
        // x = 0.6 leaves a 0.1 gap.
        Scene s = new Scene();
        s.blocks(1, 5, -1, 1, 6, 0);
        s.at(0.6, 5, 0);
        s.ground(false);
        s.player.setYRot(yaw);
        s.velocity(0, -0.4, 0.3);
        return s;
    }

    @Test
    void wallRunDampsTheFallAndLifts() {
        Scene s = besideWall(-90); // looking at the wall
        s.tick(1);
        assertTrue(MovementController.wallRunning);
        // The run keeps a quarter of the -0.4 fall and adds a 0.035 lift, costing 2.4 stamina per
        // tick.
        assertEquals(-0.4 * 0.25 + 0.035, s.v().y, EPS);
        assertEquals(0.3, s.v().z, EPS);
        assertEquals(97.6, stamina(), EPS);
    }

    @Test
    void wallRunNeedsTheLookAndSpeedAndLastsFifteenTicks() {
        // A yaw of 90 faces away from the wall at +X, so no run starts.
        Scene s = besideWall(90); // looking away
        s.tick(1);
        assertEquals(-0.4, s.v().y, EPS);
        s.player.setYRot(-90);
        // A speed of 0.1 along the wall is too slow for a run.
        s.velocity(0, -0.4, 0.1);
        s.tick(1);
        assertEquals(-0.4, s.v().y, EPS);
        s.velocity(0, -0.4, 0.3);
        s.tick(15);
        s.velocity(0, -0.4, 0.3);
        // The run from the previous tick lasts its fifteen ticks, so by this tick the fall is no
        // longer damped.
        s.tick(1);
        assertEquals(-0.4, s.v().y, EPS);
    }

    @Test
    void wallKickPushesAwayAndUp() {
        Scene s = besideWall(-90);
        s.press(s.mc.options.keyJump);
        // The kick pushes 0.46 away from the wall and 0.52 up, keeps 0.35 of the speed along it,
        // and costs 18.
        assertEquals(-0.46, s.v().x, EPS);
        assertEquals(0.52, s.v().y, EPS);
        assertEquals(0.3 * 0.35, s.v().z, EPS);
        assertEquals(82, stamina(), EPS);
    }

    @Test
    void wallKicksBlockReStickingComeTwiceAndRestoreTheAirJump() {
        Scene s = besideWall(90);
        // While looking away the jump is the plain air jump rather than a kick.
        s.press(s.mc.options.keyJump); // the air jump, away from the wall
        s.tick(1);
        s.player.setYRot(-90);
        s.velocity(0, -0.4, 0.3);
        s.press(s.mc.options.keyJump);
        s.velocity(0, -0.4, 0.3);
        s.tick(1);
        assertEquals(-0.4, s.v().y, EPS); // no wall run right after a kick
        s.tick(8);
        s.velocity(0, -0.4, 0.3);
        s.press(s.mc.options.keyJump);
        // Eight ticks on, a second kick still works.
        assertEquals(0.52, s.v().y, EPS);
        s.tick(9);
        s.velocity(0, -0.4, 0.3);
        s.press(s.mc.options.keyJump); // a third press on the wall: the restored air jump, and the run's lift
        assertEquals(0.5 + 0.035, s.v().y, EPS);
    }

    @Test
    void slideBoostsDecaysLowersTheHitboxOnBothSidesAndJumpsOut() {
        // Sliding from 0.3 boosts to 0.72, costs 10 stamina and drops the hitbox to 0.6 on both
        // the client and the server player.
        Scene s = new Scene();
        s.velocity(0, 0, 0.3);
        s.press(s.mc.options.keyShift);
        assertEquals(0.72, s.v().z, EPS);
        assertEquals(90, stamina(), EPS);
        assertEquals(0.6f, s.player.getBbHeight());
        assertEquals(0.6f, s.server.getBbHeight());
        s.tick(1);
        // The slide speed decays by 0.94 each tick.
        assertEquals(0.72 * 0.94, s.v().z, EPS);
        s.press(s.mc.options.keyJump);
        // Jumping out lifts 0.42, adds 5 percent to the forward speed and restores the server
        // hitbox to 1.8.
        assertEquals(0.42, s.v().y, EPS);
        assertEquals(0.72 * 0.94 * 1.05, s.v().z, EPS);
        assertEquals(1.8f, s.server.getBbHeight());
    }

    @Test
    void slideNeedsSpeedAndEndsAfterEighteenTicks() {
        Scene s = new Scene();
        s.velocity(0, 0, 0.1);
        // At 0.1 the speed is below what a slide needs, so nothing happens.
        s.press(s.mc.options.keyShift);
        assertEquals(0.1, s.v().z, EPS);
        s.tick(1);
        s.velocity(0, 0, 0.3);
        s.press(s.mc.options.keyShift);
        s.tick(17);
        // The hitbox stays low through seventeen ticks and is restored on both sides on the
        // eighteenth.
        assertEquals(0.6f, s.player.getBbHeight());
        s.tick(1);
        assertEquals(1.8f, s.player.getBbHeight());
        assertEquals(1.8f, s.server.getBbHeight());
    }

    @Test
    void aDashEndsTheSlide() {
        Scene s = new Scene();
        s.velocity(0, 0, 0.3);
        s.press(s.mc.options.keyShift);
        s.press(FlowKeys.DASH);
        // The dash ends the slide at once, restoring the hitbox on both sides.
        assertEquals(1.8f, s.player.getBbHeight());
        assertEquals(1.8f, s.server.getBbHeight());
        s.tick(4); // the burst, then its brake: no slide speed comes back
        assertEquals(0, s.v().z, EPS);
    }
}
