package com.ray.flowstate;

/**
 * Plain data store with defaults. No annotations, no file IO — just public
 * static fields.
 */
public class FlowConfig {

    // ───────── Flow ─────────
    public static double flowMax = 100.0;
    /** Flow gained per tick. */
    public static double flowBuildPerTick = 0.6;
    /** Flow lost per tick. */
    public static double flowDecayPerTick = 1.30;
    /** Flow KEPT on hit (0.35 = lose ~65% when interrupted). */
    public static double flowHitKeep = 0.35;

    // ───────── Stamina (finite movement fuel) ─────────
    public static double maxStamina = 100.0;
    /** Stamina regained per tick once the regen delay elapses. */
    public static double staminaRegenPerTick = 2.6;
    /** Ticks after spending a stamina move before regen resumes. */
    public static int staminaRegenDelayTicks = 8;

    /** Stamina costs for expensive moves. */
    public static double airJumpCost = 20.0;
    /**
     * Costs are in the same units as maxStamina. At 100, two dashes (44) still leave room for a
     * slide.
     */
    public static double dashCost = 22.0;
    public static double slideCost = 10.0;
    public static double plungeCost = 25.0;
    /** HUD stamina bar. */
    public static boolean showStaminaBar = true;

    // ───────── Mobility / weight ─────────
    /** Flat armor-speed penalty per armor point. */
    public static double armorSpeedPenaltyPerPoint = 0.0;

    // ── Weight model ──
    /** Master scale on slot weights. */
    public static double armorWeightScale = 0.6;
    /** Ground slow per unit of weight, floored by minGroundSpeed. */
    public static double groundSlowPerPoint = 0.02;
    /**
     * Floor on the ground-speed multiplier, so heavy gear never drops below 45% speed.
     */
    public static double minGroundSpeed = 0.45;
    /** Mobility penalty per unit of weight, floored by minMobility. */
    public static double mobilityPenaltyPerPoint = 0.038;
    /**
     * Floor on mobility, so full weight still keeps 30%.
     */
    public static double minMobility = 0.30;
    // Per-slot weights
    public static double weightHead = 0.6;
    /**
     * Chest and legs weigh the most. Full armor sums to 3.8 before armorWeightScale; times 0.6
     * that is 2.28.
     */
    public static double weightChest = 1.3;
    public static double weightLegs = 1.1;
    public static double weightFeet = 0.8;
    /** Held-weapon weight factor. */
    public static double weaponWeightFactor = 2.2;

    // ───────── Air ─────────
    /** Air jumps allowed. */
    public static int maxAirJumps = 1;
    /**
     * Air-jump impulse and the minimum horizontal speed tied to it. Both are in blocks per tick.
     */
    public static double airJumpStrength = 0.5;
    public static double airJumpMinHoriz = 0.3;

    // ───────── Air control ─────────
    public static double airTurnStrength = 0.38;
    public static double airStrafeAccel = 0.022;
    public static double airStrafeSoftCap = 0.30;
    /**
     * Strafe gain passes the soft cap at reduced effect and never exceeds the hard cap.
     */
    public static double airStrafeHardCap = 0.62;

    /** Bhop window (ticks) and bhop speed cap. */
    public static int bhopWindow = 4;
    /**
     * The bhop window is in ticks after landing.
     */
    public static double bhopMaxSpeed = 0.48;

    // ───────── Slide ─────────
    public static int slideTicks = 18;
    public static double slideStartSpeed = 0.52;
    public static double slideBaseFloor = 0.15;
    public static double slideBoost = 0.42;
    /**
     * Multiplied per tick. 0.94 over 18 ticks leaves about 33% of the start speed.
     */
    public static double slideFriction = 0.94;
    public static double slideTriggerSpeed = 0.13;
    public static double slideMinSpeed = 0.12;
    /**
     * Hitbox and eye heights in blocks while sliding.
     */
    public static float slideHeight = 0.6f;
    public static float slideEyeHeight = 0.4f;
    public static double slideJumpUp = 0.42;
    /**
     * Above 1, so jumping out of a slide gains 5% horizontal speed.
     */
    public static double slideJumpKeep = 1.05;

    // ───────── Dash ─────────
    public static double dashSpeed = 1.2;
    public static int dashDurationTicks = 3;
    /**
     * Multiplied each tick after the dash burst. 1.2 falls to 0.6 after one tick.
     */
    public static double dashDecay = 0.5;
    /**
     * I-frames outlast the 3-tick dash. The 16-tick cooldown is 0.8s at 20 ticks per second.
     */
    public static int dashIFrames = 8;
    public static int dashCooldownTicks = 16;
    public static boolean dashCancelAttack = true;

    // ───────── Wall run ─────────
    public static int maxWallRunTicks = 15;
    public static int maxWallActions = 2;
    public static int wallReStickDelay = 8;
    /**
     * Fraction of normal gravity applied while on the wall.
     */
    public static double wallRunGravity = 0.25;
    public static double wallRunUpBoost = 0.035;
    public static double wallRunMinSpeed = 0.2;
    public static double wallProbeDist = 0.16;
    /**
     * Minimum dot between the movement and the wall direction. acos(0.62) is about 52 degrees.
     */
    public static double wallAlignDot = 0.62;   // ~50deg cone

    /** Stamina per wall-run tick. */
    public static double wallRunCost = 2.4;
    /** Wall kick: upward and outward speed. */
    public static double wallKickUp = 0.52;
    public static double wallKickHoriz = 0.46;
    /**
     * The wall kick costs almost as much as an air jump. Wall-running drains 2.4 per tick, so 15
     * ticks cost 36.
     */
    public static double wallKickCost = 18.0;

    /** XZ speed threshold for a launch. */
    public static double launchSpeedThreshold = 0.55;

    // ───────── FOV ─────────
    public static float fovSpeedRef = 0.55f;
    /**
     * fovMaxKick is added to the FOV modifier, where 1.0 is normal.
     */
    public static float fovMaxKick = 0.22f;

    // ───────── Camera ─────────
    public static float tiltMaxDeg = 4.5f;
    /**
     * Lerp factors are fractions per step, in 0..1. Values at or above 1 snap or overshoot.
     */
    public static float tiltLerp = 0.20f;
    public static float leanWallDeg = 15f;
    public static float leanStrafeDeg = 7f;
    /**
     * Fraction of the remaining gap closed each camera frame.
     */
    public static float leanLerp = 0.18f;

    // ───────── Parry / Counter ─────────
    /** Ticks the parry window stays open after tapping. ~0.4s. */
    public static int parryWindowTicks = 8;
    /** Cooldown between parries (ticks). */
    public static int parryCooldownTicks = 14;
    /** Stamina per parry attempt. */
    public static double parryCost = 18.0;
    /** How long (ticks) a successful parry keeps your NEXT attack amplified. ~1.5s punish window. */
    public static int counterWindowTicks = 30;
    /** Damage multiplier applied to the counter-strike. */
    public static float counterMultiplier = 1.6f;
    /** Knockback applied to the attacker when you parry. */
    public static double staggerKnockback = 0.6;
    /** Slow ticks applied to the attacker on a parry. */
    public static int staggerSlowTicks = 30;

    /**
     * Held guard. Hits are reduced by guardDamageMult and drain stamina; a guard
     * break deals heavy damage, staggers and locks the guard out.
     */
    public static float guardDamageMult = 0.4f;          // block 60%
    /**
     * Times guardLockoutTicks: 25 ticks at 20 ticks per second is 1.25s.
     */
    public static double guardStaminaPerTick = 0.8;      // drain while blocking
    public static float guardBreakDamage = 12.0f;        // damage when guard breaks
    public static int guardBreakStaggerTicks = 40;       // ~2s stagger on break
    public static int guardLockoutTicks = 25;            // cant re-raise guard for ~1.25s after a break

    /** Lunge reach (blocks). */
    public static double lungeRange = 6.0;
    /** Lunge launch base speed. */
    public static double lungeSpeed = 0.55;
    /** Facing cone for the lunge: dot(look, toTarget) must exceed this (0.25 ~ +/-75deg). */
    public static double lungeConeDot = 0.25;

    // ───────── Flow Time ─────────
    public static boolean flowTimeEnabled = true;
    public static int flowTimeTicks = 45;
    public static double flowTimeRadius = 9.0;
    public static int flowMobSlowAmp = 2;
    /**
     * Time values are in ticks. 45 ticks is 2.25s.
     */
    public static int flowSlowFactor = 3;
    public static int flowPlayerSpeedAmp = 0;
    /**
     * Overlay alpha is 0..1.
     */
    public static float flowOverlayAlpha = 0.30f;
    public static boolean flowDesaturate = true;
    /** Enemy projectiles are slowed during Flow Time. */
    public static double flowProjectileRadius = 16.0;
    /**
     * Velocity threshold in blocks per tick.
     */
    public static double flowProjectileMaxSpeed = 0.18; // only slow projectiles faster than this

    // ───────── Hit shake ─────────
    public static float hitShakeBase = 0.5f;
    public static float hitShakePerDamage = 0.10f;
    public static float hitShakeMax = 3.5f;
    /**
     * The shake fades linearly over these ticks. hitShakeBase + damage * perDamage is capped at
     * hitShakeMax.
     */
    public static int hitShakeTicks = 4;

    // ───────── Plunge ─────────
    public static double plungeDownSpeed = 1.7;
    public static double plungeMinHeight = 1.6;
    public static double plungeRadius = 3.5;
    public static float plungeDamage = 6.0f;
    /**
     * Damage = plungeDamage + fall distance * 0.4. A 10-block fall gives 10.
     */
    public static float plungeDamagePerFall = 0.4f;
    public static double plungeKnockup = 0.55;

    // ───────── Katana ─────────
    public static double katanaAttackDamage = 9.0;
    /**
     * Speed is an attribute modifier added to the base of 4, giving 1.8 swings per second.
     */
    public static double katanaAttackSpeed = -2.2;
    /** Extra damage multiplier on a combo finisher swing. ~+18%. */
    public static float katanaComboBonus = 0.18f;
    /** Ticks after the last swing in which the NEXT swing continues the combo. */
    public static int katanaComboWindow = 14;
    /** Minimum ticks between swings. */
    public static int katanaCooldownTicks = 6;
    /** Blade-arc melee reach (blocks) and facing-cone dot threshold (~ +/-75deg). */
    public static double katanaReach = 3.6;
    /**
     * The reach cone uses the same ~75 degree dot as the lunge.
     */
    public static double katanaArcDot = 0.25;
    /** Thunder dash. */
    public static double thunderSpeed = 2.6;
    /**
     * The thunder dash covers 9 blocks at 2.6 per tick, about 3.5 ticks.
     */
    public static double thunderDistance = 9.0;
    public static double thunderRadius = 1.6;
    /**
     * Multiplier on the katana's attack damage.
     */
    public static double thunderDamageMult = 1.8;

    // ───────── Grapple / ODM ─────────
    /** Max grapple range (blocks). */
    public static double odmRange = 22.0;
    /** Pull speed toward the anchor per tick. */
    public static double odmPull = 0.17;
    /** Per-tick velocity lerp toward the rope direction. Lower = smoother pivot, higher = snappier pull. */
    public static double odmYank = 0.85;
    /** Reel-in speed while on the rope. */
    public static double odmReel = 0.16;
    /** Minimum rope length (stop reeling here). */
    public static double odmMinRope = 2.0;
    /** Rope tension multiplier on the pull. */
    public static double odmTension = 1.0;
    /** Rope spring strength. */
    public static double odmSpring = 0.30;
    /** Extra pull while reeling. */
    public static double odmReelPull = 0.10;
    /** Look-direction thrust while on the line. */
    public static double odmLookThrust = 0.055;
    /** Steering toward the look direction. */
    public static double odmSteer = 0.16;
    /** Max speed on the line. */
    public static double odmMaxSpeed = 2.6;
    /** Detach when within this of the anchor. */
    public static double odmArrive = 3.0;
    /** Forward boost on fire. */
    public static double odmBoost = 0.10;
    /** Swing damping: lower = BIGGER pendulum arcs. */
    public static double odmSwingDamp = 0.998;
    /** Velocity multiplier at release. */
    public static double odmReleaseKeep = 1.05;

    // ───────── Gas (ODM fuel) ─────────
    public static double gasMax = 100.0;
    /**
     * At 0.04 per tick, a full tank lasts 2500 ticks of line time, about 125s, ignoring shots.
     */
    public static double gasFireCost = 1.5;      // per grapple-fire shot
    public static double gasPerTick = 0.04;      // continuous drain
    public static double gasRegenPerTick = 0.0;  // passive regen (0 = off)
    /**
     * A refill equal to gasMax fills the tank from empty.
     */
    public static double gasCanisterRefill = 100.0; // gas restored by a gas canister
}
