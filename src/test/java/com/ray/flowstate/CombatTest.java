/*
 * Exercises dash, parry, guard, counter strike, flow time and plunge across the client and server
 * players of a Scene. Each test checks stamina, health, effects, velocities, sounds and particles
 * after a sequence of presses, ticks and hits. Stamina and the FlowConfig flags are static and
 * shared between tests, so any test that turns a flag off restores it in a finally block.
 */
package com.ray.flowstate;

import static com.ray.flowstate.Scene.EPS;
import static com.ray.flowstate.Scene.emitted;
import static com.ray.flowstate.Scene.last;
import static com.ray.flowstate.Scene.stamina;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CombatTest {
    @Test
    void dashBurstsAlongTheInputAndItsDodgeWindowCancelsAHit() {
        Scene s = new Scene();
        Zombie zombie = s.zombie(0, 0, 2);
        s.input(0, 1);
        s.press(FlowKeys.DASH);
        // A dash costs 22 stamina out of 100.
        assertEquals(78, stamina(), EPS);
        // Forward input at yaw 0 points along +z, and the burst speed halves on each tick: 1.2,
        // 0.6, then 0.3.
        for (double speed : new double[] {1.2, 0.6, 0.3}) {
            s.tick(1);
            assertEquals(speed, s.v().z, EPS);
        }
        // A hit while the dodge window is still open is cancelled in full, and it plays the
        // 1.7-pitch chime that marks a dodge counter.
        s.hitBy(zombie, 4);
        assertEquals(20, s.server.getHealth());
        assertEquals(1.7f, last(s.mc.level, SoundEvents.AMETHYST_BLOCK_CHIME).pitch()); // the dodge counter's chime
    }

    @Test
    void dashFollowsTheLookWithoutInputAndWaitsOutItsCooldown() {
        Scene s = new Scene();
        // A yaw of 90 faces -X, so a dash with no input goes along the look.
        s.player.setYRot(90); // looking toward -X
        s.press(FlowKeys.DASH);
        s.tick(1);
        assertEquals(-1.2, s.v().x, EPS);
        s.tick(13);
        s.press(FlowKeys.DASH); // 15 ticks after the first: still cooling down
        s.tick(1);
        // The second press falls inside the cooldown and produces no full burst; a press one tick
        // later does.
        assertNotEquals(-1.2, s.v().x, EPS);
        s.press(FlowKeys.DASH);
        s.tick(1);
        assertEquals(-1.2, s.v().x, EPS);
    }

    @Test
    void dodgeWindowClosesAfterEightTicks() {
        Scene s = new Scene();
        Zombie zombie = s.zombie(0, 0, 2);
        s.press(FlowKeys.DASH);
        // After eight ticks the dodge window has closed, so the 4-damage hit lands: 20 - 4 = 16.
        s.tick(8);
        s.hitBy(zombie, 4);
        assertEquals(16, s.server.getHealth());
    }

    @Test
    void parryCancelsAnEntityHitAndStaggersTheAttacker() {
        Scene s = new Scene();
        Zombie zombie = s.parried();
        // The message begins with a section-sign colour code, so the whole formatted string is
        // compared.
        assertEquals("§b✧ Parry", s.player.lastMessage().getString());
        assertEquals(100 - 18, stamina(), EPS); // the tap parries and does not guard
        assertEquals(20, s.server.getHealth());
        // The attacker at z = 1.5 is knocked 0.6 further along +z, away from the player, and is
        // slowed and weakened for 30 ticks.
        assertEquals(0.6, zombie.getDeltaMovement().z, EPS);
        assertEquals(new MobEffectInstance(MobEffects.SLOWNESS, 30, 2), zombie.getEffect(MobEffects.SLOWNESS));
        assertEquals(new MobEffectInstance(MobEffects.WEAKNESS, 30, 0), zombie.getEffect(MobEffects.WEAKNESS));
        // A pitch of 1.4 tells the parry chime apart from the dodge chime at 1.7.
        assertEquals(1.4f, last(s.mc.level, SoundEvents.AMETHYST_BLOCK_CHIME).pitch()); // the parry counter's chime
    }

    @Test
    void parryIsNotReadyOnCooldownOrShortOfStaminaAndLetsNonEntityHitsThrough() {
        Scene s = new Scene();
        s.press(FlowKeys.PARRY);
        // Generic damage has no attacking entity, so the open parry does not cancel it: 20 - 3 =
        // 17.
        s.server.hurtServer(s.mc.serverLevel, s.server.damageSources().generic(), 3);
        assertEquals(17, s.server.getHealth());
        s.tick(1);
        s.press(FlowKeys.PARRY);
        assertEquals("§7parry not ready", s.player.lastMessage().getString());

        // Holding the key keeps the guard up until stamina falls under 18, the cost of a parry,
        // and after release the parry is refused.
        s.tick(20);
        FlowKeys.PARRY.setDown(true); // the guard drains stamina below a parry's cost
        for (int i = 0; i < 200 && stamina() >= 18; i++) s.tick(1);
        FlowKeys.PARRY.setDown(false);
        s.tick(1);
        s.press(FlowKeys.PARRY);
        assertEquals("§7parry not ready", s.player.lastMessage().getString());
    }

    @Test
    void guardCutsHitsAndAHeavyHitBreaksIt() {
        Scene s = new Scene();
        Zombie zombie = s.zombie(0, 0, 1.5);
        FlowKeys.PARRY.setDown(true);
        s.tick(10); // past the tap's parry window
        // The tap costs 18, then nine ticks of guard at 0.8 each come to 74.8.
        assertEquals(100 - 18 - 0.8 * 9, stamina(), EPS); // the guard drains from the second tick held
        s.hitBy(zombie, 5);
        // The guard cuts a 5-damage hit to 2, and a 12-damage hit breaks it and lands in full (18
        // - 12 = 6), adding slowness and weakness to the player.
        assertEquals(18, s.server.getHealth(), EPS);
        s.hitBy(zombie, 12);
        assertEquals(6, s.server.getHealth(), EPS);
        assertEquals(new MobEffectInstance(MobEffects.SLOWNESS, 40, 2), s.server.getEffect(MobEffects.SLOWNESS));
        assertEquals(new MobEffectInstance(MobEffects.WEAKNESS, 40, 1), s.server.getEffect(MobEffects.WEAKNESS));
    }

    @Test
    void brokenGuardLocksForTwentyFiveTicksAndDropsWhenReleased() {
        Scene s = new Scene();
        Zombie zombie = s.zombie(0, 0, 1.5);
        FlowKeys.PARRY.setDown(true);
        s.tick(10);
        s.hitBy(zombie, 12);
        // Twenty-four ticks after the break the guard is still locked and a 5-damage hit lands in
        // full; one tick later the held guard works again and cuts the hit to 2.
        s.tick(24);
        s.server.setHealth(20);
        s.hitBy(zombie, 5);
        assertEquals(15, s.server.getHealth(), EPS);
        s.tick(1);
        s.hitBy(zombie, 5);
        assertEquals(13, s.server.getHealth(), EPS);
        FlowKeys.PARRY.setDown(false);
        // Once the key is released the guard drops, so the hit lands in full: 13 - 5 = 8.
        s.tick(9);
        s.hitBy(zombie, 5);
        assertEquals(8, s.server.getHealth(), EPS);
    }

    @Test
    void counterStrikeBoostsTheNextHitOnceAndEveryHitDampsAndFeedsBack() {
        Scene s = new Scene();
        Zombie zombie = s.parried();
        zombie.setDeltaMovement(1, 0, 0);
        // The counter raises this 5-damage strike to 8 (20 → 12) and damps the victim's 1.0 x
        // velocity to 0.15.
        s.strike(zombie, 5);
        assertEquals(12, zombie.getHealth(), EPS);
        assertEquals(0.15, zombie.getDeltaMovement().x, EPS);
        assertEquals(1, emitted(s.mc.serverLevel, SoundEvents.PLAYER_ATTACK_CRIT));
        var feedback = last(s.mc.level, SoundEvents.PLAYER_ATTACK_STRONG);
        assertEquals(0, feedback.pos().distanceTo(new Vec3(0, 1.95 * 0.5, 1.5)), 1e-6); // the victim's centre
        // Pitch 0.9 + 8 × 0.02 follows the boosted damage, and the sound comes from the victim's
        // centre at half its 1.95 height.
        assertEquals(0.9f + 8 * 0.02f, feedback.pitch(), 1e-5);
        // The boost is used up, so the next 5-damage strike deals 5: 12 → 7.
        s.strike(zombie, 5);
        assertEquals(7, zombie.getHealth(), EPS);
    }

    @Test
    void counterWindowClosesAfterThirtyTicks() {
        Scene s = new Scene();
        Zombie zombie = s.parried();
        // After 31 ticks the counter window is closed, and the strike deals only its base 5.
        s.tick(31);
        s.strike(zombie, 5);
        assertEquals(15, zombie.getHealth(), EPS);
    }

    @Test
    void flowTimeHastesThePlayerSlowsNearbyEnemiesAndCapsProjectiles() {
        Scene s = new Scene();
        // The arrow 5 blocks ahead moving at 1.0 is fast and near enough to be slowed by flow
        // time.
        Arrow arrow = new Arrow(s.mc.serverLevel);
        arrow.setPos(0, 1, 5);
        arrow.setDeltaMovement(0, 0, 1);
        s.mc.serverLevel.addFreshEntity(arrow);
        Zombie zombie = s.parried();
        // The parry gives the player 45 ticks of speed and haste.
        assertEquals(new MobEffectInstance(MobEffects.SPEED, 45, 0), s.server.getEffect(MobEffects.SPEED));
        assertEquals(new MobEffectInstance(MobEffects.HASTE, 45, 0), s.server.getEffect(MobEffects.HASTE));
        int before = zombie.tickCount;
        s.tick(9);
        // Over 9 server ticks the nearby zombie ticks only 3 times, a third of the rate, and the
        // arrow is cut to 0.18 along its own line.
        assertEquals(3, zombie.tickCount - before);
        assertEquals(0.18, arrow.getDeltaMovement().z, EPS);
        assertEquals(0, arrow.getDeltaMovement().x, EPS);
    }

    @Test
    void flowTimeSparesFarEnemiesAndSlowProjectilesAndIsOffWhenDisabled() {
        Scene s = new Scene();
        // The zombie at 9.5 is out of flow-time range and ticks all 9 times, and the 0.1 arrow is
        // slow enough to keep its speed.
        Zombie far = s.zombie(0, 0, 9.5);
        Arrow slow = new Arrow(s.mc.serverLevel);
        slow.setDeltaMovement(0, 0, 0.1);
        s.mc.serverLevel.addFreshEntity(slow);
        s.parried();
        int before = far.tickCount;
        s.tick(9);
        assertEquals(9, far.tickCount - before);
        assertEquals(0.1, slow.getDeltaMovement().z, EPS);

        // The flag is static, and it is restored in the finally block so that later tests see flow
        // time on.
        FlowConfig.flowTimeEnabled = false;
        try {
            s = new Scene();
            Zombie zombie = s.parried();
            before = zombie.tickCount;
            s.tick(9);
            assertEquals(9, zombie.tickCount - before);
            assertNull(s.server.getEffect(MobEffects.SPEED));
        } finally {
            FlowConfig.flowTimeEnabled = true;
        }
    }

    @Test
    void plungeDivesAndItsLandingSlamsNearbyEntities() {
        Scene s = new Scene();
        s.at(0, 5, 0);
        s.ground(false);
        Zombie near = s.zombie(0, 5, 2), far = s.zombie(0, 5, 3.7);
        s.mc.options.keyShift.setDown(true);
        s.tick(1);
        // Holding sneak in the air at y = 5 dives at -1.7 and costs 25 stamina.
        assertEquals(-1.7, s.v().y, EPS);
        assertEquals(75, stamina(), EPS);
        s.ground(true);
        // On landing, the fall distance scales the slam: 6 + 0.4 × 10 = 10 damage and a 0.55 lift
        // to the zombie 2 blocks away.
        s.server.fallDistance = 10;
        s.tick(1);
        assertEquals(20 - (6 + 0.4 * 10), near.getHealth(), 1e-5);
        assertEquals(0.55, near.getDeltaMovement().y, EPS);
        // The zombie at 3.7 is outside the slam radius and keeps its full health.
        assertEquals(20, far.getHealth());
        assertEquals(6, emitted(s.mc.serverLevel, ParticleTypes.EXPLOSION));
        assertEquals(1, emitted(s.mc.serverLevel, SoundEvents.GENERIC_EXPLODE));
    }

    @Test
    void plungeNeedsClearAirBelow() {
        Scene s = new Scene();
        // A block two below the player means there is not enough clear air, so no dive happens and
        // the -0.2 fall is left alone.
        s.blocks(0, 3, 0, 0, 3, 0);
        s.at(0, 5, 0);
        s.ground(false);
        s.velocity(0, -0.2, 0);
        s.mc.options.keyShift.setDown(true);
        s.tick(1);
        assertEquals(-0.2, s.v().y, EPS);
    }
}
