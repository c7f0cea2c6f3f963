/*
 * Runs a per-tick movement state machine for the local player only, driven by PlayerTickEvent.Pre,
 * with all state kept in static fields that carry over between ticks. Each tick it first bails out
 * for spectator, flight, mounts or attached ODM gear. It then derives a mobility factor from gear
 * weight, regenerates stamina and ticks cooldowns, and handles landing. After that it runs the
 * moves in a fixed order: dash burst, dash brake, weight slowdown, slide jump, bhop, air jump, air
 * strafe, wall kick or wall run, slide, and dash start. It finishes by recording the previous-tick
 * inputs that the next tick uses for edge detection. Starting or ending a slide and starting a
 * dash notify the server through payloads, and getStamina, isSliding and trySpendStamina expose
 * the shared state to other code.
 */
package com.ray.flowstate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Client-side advanced movement: air jumps, bhop, wall runs and wall kicks, slides and a dash.
 * Stamina is the economy for every advanced move; heavier armor and slower weapons reduce mobility.
 */
@EventBusSubscriber(modid = FlowState.MODID, value = Dist.CLIENT)
public class MovementController {
    /**
     * Counts air jumps since the last ground contact; it is reset on every grounded tick, on a
     * wall kick, and on any airborne tick whose horizontal speed reaches launchSpeedThreshold.
     */
    private static int airJumpsUsed = 0;
    /**
     * Read from FlowConfig once, when the class is initialized; spend lowers it and regen raises
     * it back, never past maxStamina.
     */
    private static double stamina = FlowConfig.maxStamina;
    /**
     * Ticks left before regen resumes; every spend resets it, so stamina only refills after that
     * many ticks with no spending.
     */
    private static int regenDelay = 0;

    /**
     * Previous-tick key states, so jump, sneak and dash actions fire only on the tick a key goes
     * from up to down, not while it is held.
     */
    private static boolean prevJump = false;
    private static boolean prevSneak = false;
    private static boolean prevDash = false;
    /**
     * Starts true so a player already standing on the ground at the first tick is not treated as
     * landing.
     */
    private static boolean prevOnGround = true;
    /**
     * Counts down one per tick even while a dash is active, because the decrement runs before the
     * dash branch returns.
     */
    private static int dashCooldown = 0;

    private static int slideTicks = 0;
    private static boolean sliding = false;
    /**
     * Slide velocity is stored here and re-applied every tick, so the slide follows its own
     * friction instead of the current motion.
     */
    private static double slideVelX = 0, slideVelZ = 0;

    /**
     * Starts large, so a jump before any landing only counts as inside the bhop window if
     * bhopWindow is at least 99.
     */
    private static int ticksSinceLanding = 99;

    private static int wallRunTicks = 0;
    /**
     * Wall kicks used since the last ground contact; once maxWallActions is reached, jumping
     * beside a wall falls through to the air jump.
     */
    private static int wallActionsUsed = 0;
    /**
     * Set after a kick; while above zero, detectWall is skipped so the player cannot stick
     * straight back to the wall.
     */
    private static int wallStickCooldown = 0;

    /**
     * While above zero, the dash branch owns movement and every later step of the tick is skipped.
     */
    private static int dashActiveTicks = 0;
    /**
     * Unit horizontal vector; the brake reuses it when there is no movement input.
     */
    private static Vec3 dashDir = Vec3.ZERO;
    /** Set when a dash ends: on the next tick, if grounded, horizontal speed is cut down to a small walk speed. */
    private static boolean dashBrake = false;
    /**
     * Vertical velocity at the end of the last tick that reached the end of onPlayerTick; the dash
     * and slide-jump returns leave it unchanged.
     */
    private static double prevYVel = 0.0;
    /**
     * Null whenever no wall was detected this tick; public so other code can read it.
     */
    public static Direction currentWall = null;
    /**
     * True only on ticks where the wall-run branch actually ran.
     */
    public static boolean wallRunning = false;

    public static double getStamina() {
        return stamina;
    }

    public static boolean isSliding() {
        return sliding;
    }

    /**
     * On a shortfall it returns false and leaves both stamina and the regen delay untouched.
     */
    public static boolean trySpendStamina(double amt) {
        if (stamina >= amt) {
            spend(amt);
            return true;
        }
        return false;
    }

    /**
     * Has no floor check; every caller in this class checks stamina against the cost first.
     */
    private static void spend(double amt) {
        stamina -= amt;
        regenDelay = FlowConfig.staminaRegenDelayTicks;
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre e) {
        Minecraft mc = Minecraft.getInstance();
        // Other player entities ticked on the client also raise this event, so only the local
        // player is processed.
        if (mc.player != null && e.getEntity() == mc.player) {
            LocalPlayer p = mc.player;

            // spectator / flight / mounts: vanilla movement, end any slide
            if (p.isSpectator() || p.getAbilities().flying || p.isPassenger()) {
                if (sliding) endSlide(p);
                return;
            }
            // odm gear owns movement entirely while attached
            if (OdmController.isAttached()) {
                if (sliding) endSlide(p);
                return;
            }

            boolean onGround = p.onGround();
            boolean jumpDown = mc.options.keyJump.isDown();
            boolean sneakDown = mc.options.keyShift.isDown();
            boolean dashDown = FlowKeys.DASH.isDown();

            // gear weight -> global movement penalty (heavier = slower gains)
            double totalWeight = armorWeight(p) + weaponWeight(p);
            // Worked example: a total weight of 10 with a penalty of 0.02 per point gives 1 - 0.2
            // = 0.8, and the result never drops below minMobility.
            double mobility = Math.max(FlowConfig.minMobility, 1.0 - totalWeight * FlowConfig.mobilityPenaltyPerPoint);

            // stamina regen
            if (regenDelay > 0) {
                // When the delay reaches zero on this tick there is no regen yet; regen starts on
                // the following tick.
                regenDelay--;
            } else if (stamina < FlowConfig.maxStamina) {
                stamina = Math.min(FlowConfig.maxStamina, stamina + FlowConfig.staminaRegenPerTick);
            }
            if (dashCooldown > 0) dashCooldown--;
            if (wallStickCooldown > 0) wallStickCooldown--;

            // landing edge: reset bhop window + spawn a cloud landing burst
            if (onGround && !prevOnGround) {
                ticksSinceLanding = 0;
                // Uses the velocity recorded at the end of the previous tick to decide whether the
                // fall was hard enough for effects.
                if (prevYVel < -0.35) { // fell fast enough: ring of dust + thud
                    // Example: prevYVel of -0.8 gives 6 + 8 = 14 particles; any fall at -1.6 or
                    // faster hits the cap of 22.
                    int n = (int) Math.min(6 + (-prevYVel) * 10, 22);
                    for (int i = 0; i < n; i++) {
                        double a = Math.random() * Math.PI * 2, r = 0.3 + Math.random() * 0.5;
                        p.level().addParticle(ParticleTypes.CLOUD,
                                p.getX() + Math.cos(a) * r, p.getY() + 0.05, p.getZ() + Math.sin(a) * r,
                                Math.cos(a) * 0.12, 0.02, Math.sin(a) * 0.12);
                    }
                    // Volume scales with impact: -0.8 gives 0.48, and the volume is capped at 0.5.
                    p.level().playLocalSound(p.getX(), p.getY(), p.getZ(), SoundEvents.PLAYER_BIG_FALL, SoundSource.PLAYERS,
                            (float) Math.min(0.5, -prevYVel * 0.6), 1.3f, false);
                }
            } else ticksSinceLanding++;

            // reset air state on ground
            if (onGround) {
                // Runs on every grounded tick, not only on landing, so all air counters stay at
                // zero while walking.
                airJumpsUsed = 0;
                wallRunTicks = 0;
                wallActionsUsed = 0;
            }

            // dash burst is full control: override movement and skip everything else this tick
            if (dashActiveTicks > 0) {
                // done is the number of dash ticks already elapsed, so the first tick moves at
                // full dashSpeed and each later tick multiplies by dashDecay again; with a decay
                // of 0.8, the third tick runs at 0.64 of dashSpeed.
                int done = FlowConfig.dashDurationTicks - dashActiveTicks;
                dashActiveTicks--;
                double sp = FlowConfig.dashSpeed * Math.pow(FlowConfig.dashDecay, done);
                Vec3 cur = p.getDeltaMovement();
                // Vertical velocity is held at 0.02 or above, so the player does not sink during
                // the dash.
                p.setDeltaMovement(dashDir.x * sp, Math.max(cur.y, 0.02), dashDir.z * sp);
                p.fallDistance = 0.0f;
                double my = p.getY() + p.getBbHeight() * 0.5;
                // soft cloud trail behind the dash
                for (int i = 0; i < 3; i++) {
                    double t = i / 3.0;
                    p.level().addParticle(ParticleTypes.CLOUD,
                            p.getX() - dashDir.x * t * 0.6, my, p.getZ() - dashDir.z * t * 0.6, 0.0, 0.0, 0.0);
                }
                p.level().addParticle(ParticleTypes.CRIT, p.getX(), my, p.getZ(), -dashDir.x * 0.1, 0.0, -dashDir.z * 0.1);
                // The last dash tick arms the brake, which runs on the next tick.
                if (dashActiveTicks == 0) dashBrake = true;
                // Prev inputs are still recorded so key edges work once the dash ends.
                prevJump = jumpDown;
                prevSneak = sneakDown;
                prevDash = dashDown;
                prevOnGround = onGround;
                return;
            }

            if (dashBrake) {
                // The flag is cleared whether or not the player is grounded, so a dash that ends
                // in the air gets no brake.
                dashBrake = false;
                if (onGround) {
                    Vec3 cur = p.getDeltaMovement();
                    Vec3 wish = wishDir(p);
                    // With movement input, 0.12 of horizontal speed is kept along that input;
                    // without input, horizontal motion is set to zero.
                    double keep = wish.lengthSqr() > 1e-4 ? 0.12 : 0.0;
                    Vec3 kd = wish.lengthSqr() > 1e-4 ? wish : dashDir;
                    p.setDeltaMovement(kd.x * keep, cur.y, kd.z * keep);
                }
            }

            // ground slowdown from gear weight
            Vec3 v = p.getDeltaMovement();
            double horiz = Math.hypot(v.x, v.z);
            if (onGround && !sliding && totalWeight > 0) {
                // Applied on every grounded tick on top of the current velocity, so the cut
                // compounds; sliding is excluded so the slide keeps its own speed.
                double slow = Math.max(FlowConfig.minGroundSpeed, 1.0 - totalWeight * FlowConfig.groundSlowPerPoint);
                if (slow < 1.0) {
                    p.setDeltaMovement(v.x * slow, v.y, v.z * slow);
                    v = p.getDeltaMovement();
                    horiz = Math.hypot(v.x, v.z);
                }
            }

            // fast airborne movement keeps the air jumps refreshed
            if (!onGround && horiz >= FlowConfig.launchSpeedThreshold) airJumpsUsed = 0;

            // wall detection only while airborne, not sliding and off the re-stick cooldown
            Direction wall = (!onGround && !sliding && wallStickCooldown == 0) ? detectWall(p) : null;
            currentWall = wall;
            wallRunning = false;

            // slide jump: keep a share of the slide speed along the slide direction and hop up
            if (sliding && jumpDown && !prevJump) {
                // Share of the current slide speed kept for the jump; the direction falls back to
                // the horizontal look when the slide velocity is near zero.
                double sp = Math.hypot(slideVelX, slideVelZ) * FlowConfig.slideJumpKeep;
                double mag = Math.hypot(slideVelX, slideVelZ);
                Vec3 dir = mag > 1e-4
                        ? new Vec3(slideVelX / mag, 0, slideVelZ / mag) : horizLook(p);
                // The vertical velocity is replaced rather than added to.
                p.setDeltaMovement(dir.x * sp, FlowConfig.slideJumpUp, dir.z * sp);
                p.fallDistance = 0.0f;
                p.hurtMarked = true;
                endSlide(p);
                // Marks jump as already pressed, so the same press cannot also trigger a bhop or
                // an air jump on the next tick.
                prevJump = true;
                prevSneak = sneakDown;
                prevDash = dashDown;
                prevOnGround = onGround;
                return;
            }

            // bhop: first jump frame after landing inside the window keeps speed, capped (never increased)
            if (onGround && jumpDown && !prevJump && ticksSinceLanding <= FlowConfig.bhopWindow && horiz > 1e-4) {
                // Clamps speed but keeps the direction: at 0.5 with a cap of 0.4 it drops to 0.4,
                // and at 0.3 it stays unchanged.
                double keep = Math.min(horiz, FlowConfig.bhopMaxSpeed * mobility);
                p.setDeltaMovement(v.x / horiz * keep, v.y, v.z / horiz * keep);
            }

            // air jump, only when no wall kick is available
            if (jumpDown && !prevJump && !onGround && !sliding
                    && (wall == null || wallActionsUsed >= FlowConfig.maxWallActions)
                    && airJumpsUsed < FlowConfig.maxAirJumps && stamina >= FlowConfig.airJumpCost) {
                airJumpsUsed++;
                spend(FlowConfig.airJumpCost);
                Vec3 wish = wishDir(p);
                Vec3 cur = p.getDeltaMovement();
                // Horizontal speed is raised to at least airJumpMinHoriz along the input; with no
                // input, the current horizontal velocity is kept as is.
                double newH = Math.max(horiz, FlowConfig.airJumpMinHoriz);
                Vec3 hv = wish.lengthSqr() > 1e-4 ? wish.scale(newH) : new Vec3(cur.x, 0, cur.z);
                // set horizontal + y in one call
                p.setDeltaMovement(hv.x, FlowConfig.airJumpStrength * mobility, hv.z);
                p.fallDistance = 0.0f;
                p.hurtMarked = true;
                // Twelve cloud particles evenly spaced on a ring of radius 0.5, each moving
                // outward.
                for (int i = 0; i < 12; i++) {
                    double a = (i / 12.0) * Math.PI * 2;
                    p.level().addParticle(ParticleTypes.CLOUD, p.getX() + Math.cos(a) * 0.5, p.getY(), p.getZ() + Math.sin(a) * 0.5,
                            Math.cos(a) * 0.18, 0.0, Math.sin(a) * 0.18);
                }
                p.level().playLocalSound(p.getX(), p.getY(), p.getZ(), SoundEvents.PHANTOM_FLAP, SoundSource.PLAYERS, 0.6f, 1.5f, false);
            }

            // air strafe: turn the current velocity toward the wish direction and accelerate up to the
            //   hard cap, never slowing down
            if (!onGround && !sliding) {
                Vec3 wish = wishDir(p);
                if (wish.lengthSqr() > 1e-4) {
                    double turn = FlowConfig.airTurnStrength * mobility;
                    double accel = FlowConfig.airStrafeAccel * mobility;
                    Vec3 cur = p.getDeltaMovement();
                    Vec3 curH = new Vec3(cur.x, 0, cur.z);
                    double sp = curH.length();
                    Vec3 dir;
                    double newSp;
                    // Near a standstill there is no direction to blend, so the motion snaps to the
                    // input and gains twice the acceleration.
                    if (sp < 0.05) {
                        dir = wish;
                        newSp = sp + accel * 2.0;
                    } else {
                        Vec3 curDir = curH.scale(1.0 / sp);
                        // Linear blend of the two directions: a turn of 0.2 mixes 80% current with
                        // 20% input. Opposite directions at a turn of 0.5 cancel out, which is why
                        // the code falls back to the input direction.
                        Vec3 blended = curDir.scale(1.0 - turn).add(wish.scale(turn));
                        dir = blended.lengthSqr() > 1e-6 ? blended.normalize() : wish;
                        // Speed never falls: 0.30 with an accel of 0.02 and a cap of 0.31 gives
                        // 0.31, and a speed already above the cap stays where it is.
                        newSp = Math.max(sp, Math.min(sp + accel, FlowConfig.airStrafeHardCap));
                    }
                    Vec3 newH = dir.scale(newSp);
                    p.setDeltaMovement(newH.x, cur.y, newH.z);
                }
            }

            // wall kick: jump while airborne on a wall kicks you away from it and upward;
            //   otherwise a fast enough player wall-runs
            if (wall != null) {
                if (jumpDown && !prevJump && wallActionsUsed < FlowConfig.maxWallActions && stamina >= FlowConfig.wallKickCost) {
                    spend(FlowConfig.wallKickCost);
                    wallActionsUsed++;
                    wallStickCooldown = FlowConfig.wallReStickDelay; // block immediate re-stick
                    Vec3 cur = p.getDeltaMovement();
                    // The wall direction points from the player into the wall, so negating it
                    // pushes the player away.
                    double nx = -wall.getStepX(), nz = -wall.getStepZ(); // kick away from the wall
                    // push off the wall on top of part of the current momentum
                    p.setDeltaMovement(nx * FlowConfig.wallKickHoriz + cur.x * 0.35,
                            FlowConfig.wallKickUp * mobility,
                            nz * FlowConfig.wallKickHoriz + cur.z * 0.35);
                    // restore air jumps and reset run duration so consecutive kicks chain cleanly
                    airJumpsUsed = 0;
                    wallRunTicks = 0;
                    p.fallDistance = 0.0f;
                    p.hurtMarked = true;
                    // Particles start 0.45 blocks toward the wall and 1 block above the feet.
                    double wx = p.getX() + wall.getStepX() * 0.45, wz = p.getZ() + wall.getStepZ() * 0.45, wy = p.getY() + 1.0;
                    // push-off streaks on the wall side
                    for (int i = 0; i < 10; i++) {
                        p.level().addParticle(ParticleTypes.CRIT, wx, wy + (Math.random() - 0.5) * 0.8, wz,
                                nx * 0.25 + (Math.random() - 0.5) * 0.2, (Math.random() - 0.5) * 0.3, nz * 0.25 + (Math.random() - 0.5) * 0.2);
                    }
                    p.level().playLocalSound(p.getX(), p.getY(), p.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.5f, 1.2f, false);
                } else if (wallRunTicks < FlowConfig.maxWallRunTicks && horiz >= FlowConfig.wallRunMinSpeed && stamina >= FlowConfig.wallRunCost) {
                    wallRunTicks++;
                    wallRunning = true;
                    spend(FlowConfig.wallRunCost);
                    Vec3 cur = p.getDeltaMovement();
                    // Only a fall is damped: a y of -0.3 with a gravity of 0.5 becomes -0.15 plus
                    // the boost, while a rising y only gets the boost.
                    double newY = (cur.y < 0 ? cur.y * FlowConfig.wallRunGravity : cur.y) + FlowConfig.wallRunUpBoost;
                    p.setDeltaMovement(cur.x, newY, cur.z); // horizontal untouched
                    p.fallDistance = 0.0f;
                }
            }

            // slide physics: friction decay, exit on timer or low speed
            if (sliding) {
                // Each tick the slide loses slideFriction of its speed and is re-applied, so the
                // player's current horizontal motion is ignored while sliding.
                slideTicks--;
                slideVelX *= FlowConfig.slideFriction;
                slideVelZ *= FlowConfig.slideFriction;
                Vec3 cur = p.getDeltaMovement();
                p.setDeltaMovement(slideVelX, cur.y, slideVelZ);
                p.level().addParticle(ParticleTypes.CLOUD, p.getX(), p.getY() + 0.1, p.getZ(),
                        -slideVelX * 0.3, 0.03, -slideVelZ * 0.3);
                double hsp = Math.hypot(slideVelX, slideVelZ);
                // Ends on whichever comes first, the timer running out or the speed falling below
                // slideMinSpeed.
                if (slideTicks <= 0 || hsp < FlowConfig.slideMinSpeed) endSlide(p);
            } else if (onGround && stamina >= FlowConfig.slideCost
                    && (p.isSprinting() || horiz >= FlowConfig.slideTriggerSpeed)
                    && ((sneakDown && !prevSneak) || (!prevOnGround && sneakDown))) { // new sneak press, or sneak held while landing
                startSlide(p);
            }

            // dash burst on the dash key; the server is notified with a DodgePayload
            if (dashDown && !prevDash && dashCooldown == 0 && stamina >= FlowConfig.dashCost) {
                spend(FlowConfig.dashCost);
                dashCooldown = FlowConfig.dashCooldownTicks;
                Vec3 wish = wishDir(p);
                // Uses the movement input direction if there is one, otherwise the horizontal
                // look.
                dashDir = wish.lengthSqr() > 1e-4 ? wish : horizLook(p); // into movement input, else look direction
                dashActiveTicks = FlowConfig.dashDurationTicks;
                // Does nothing when the player is not sliding.
                endSlide(p); // the dash takes over a running slide
                ClientPacketDistributor.sendToServer(new DodgePayload());
                p.level().playLocalSound(p.getX(), p.getY(), p.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.5f, 1.6f, false);
                if (FlowConfig.dashCancelAttack) p.resetAttackStrengthTicker(); // dash breaks your attack wind-up
            }

            prevJump = jumpDown;
            prevSneak = sneakDown;
            prevDash = dashDown;
            prevOnGround = onGround;
            // Records the velocity after every change made this tick; the landing check reads it
            // on the next tick.
            prevYVel = p.getDeltaMovement().y;
        }
    }

    // ---- slide ----
    private static void startSlide(LocalPlayer p) {
        sliding = true;
        slideTicks = FlowConfig.slideTicks;
        spend(FlowConfig.slideCost);
        Vec3 cur = p.getDeltaMovement();
        double horiz = Math.hypot(cur.x, cur.z);
        // Below 0.2 the current motion is too slow to give a reliable direction, so the look
        // direction is used.
        Vec3 dir = horiz > 0.2
                ? new Vec3(cur.x / horiz, 0, cur.z / horiz) : horizLook(p);
        // exit at least at the configured start speed, plus the boost on current speed
        double speed = Math.max(Math.max(horiz, FlowConfig.slideBaseFloor) + FlowConfig.slideBoost, FlowConfig.slideStartSpeed);
        slideVelX = dir.x * speed;
        slideVelZ = dir.z * speed;
        p.setDeltaMovement(slideVelX, cur.y, slideVelZ);
        p.level().playLocalSound(p.getX(), p.getY(), p.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.4f, 0.7f, false);
        // Dimensions are recomputed after the flag changes, so any size logic that reads it sees
        // the new value.
        p.getPersistentData().putBoolean("flowSliding", true);
        p.refreshDimensions();
        ClientPacketDistributor.sendToServer(new SlidePayload(true));
    }

    private static void endSlide(LocalPlayer p) {
        // The guard means callers can invoke this freely; no packet is sent and no data is written
        // unless a slide is actually running.
        if (!sliding) return;
        sliding = false;
        slideTicks = 0;
        p.getPersistentData().putBoolean("flowSliding", false);
        p.refreshDimensions();
        ClientPacketDistributor.sendToServer(new SlidePayload(false));
    }

    // ---- gear weight ----
    private static final EquipmentSlot[] ARMOR_SLOTS =
            { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };

    /**
     * The default branch returns an unscaled factor for any slot without its own weight setting.
     */
    private static double slotFactor(EquipmentSlot slot) {
        return switch (slot) {
            case CHEST -> FlowConfig.weightChest;
            case LEGS -> FlowConfig.weightLegs;
            case HEAD -> FlowConfig.weightHead;
            case FEET -> FlowConfig.weightFeet;
            default -> 1.0;
        };
    }

    /**
     * Adds the armor and armor-toughness modifier amounts of each worn piece, weights each piece
     * by its slot, then scales the total. Example: a chest piece with 8 armor and 2 toughness and
     * a chest factor of 1.5 contributes 15 before scaling.
     */
    private static double armorWeight(LocalPlayer p) {
        double w = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS){
            ItemStack s = p.getItemBySlot(slot);
            if (s.isEmpty()) continue;
            double piece = 0;
            for (ItemAttributeModifiers.Entry en : s.getAttributeModifiers().modifiers()) {
                if (en.attribute() == Attributes.ARMOR) piece += en.modifier().amount();
                else if (en.attribute() == Attributes.ARMOR_TOUGHNESS) piece += en.modifier().amount();
            }
            w += piece * slotFactor(slot);
        }
        return w * FlowConfig.armorWeightScale;
    }

    /**
     * Only a net negative attack-speed modifier counts: a sum of -2.4 gives 2.4 times
     * weaponWeightFactor, while an empty hand or a positive sum gives 0.
     */
    private static double weaponWeight(LocalPlayer p) {
        ItemStack main = p.getMainHandItem();
        if (main.isEmpty()) return 0;
        double speedMod = 0;
        for (ItemAttributeModifiers.Entry en : main.getAttributeModifiers().modifiers()) {
            if (en.attribute() == Attributes.ATTACK_SPEED) speedMod += en.modifier().amount();
        }
        return Math.max(0, -speedMod) * FlowConfig.weaponWeightFactor;
    }

    // ---- wall detection ----
    private static Direction detectWall(LocalPlayer p) {
        // Shifts a slightly narrowed box by wallProbeDist toward each horizontal side and returns
        // the first side that is blocked and whose direction has a dot product with the horizontal
        // look of at least wallAlignDot. The iteration order of Direction.Plane.HORIZONTAL decides
        // which side wins when more than one side matches.
        Vec3 lookH = horizLook(p);
        AABB box = p.getBoundingBox().deflate(0.05, 0.0, 0.05);
        for (Direction d : Direction.Plane.HORIZONTAL) {
            AABB probe = box.move(d.getStepX() * FlowConfig.wallProbeDist, 0.0, d.getStepZ() * FlowConfig.wallProbeDist);
            if (!p.level().noCollision(p, probe)) { // blocked = solid wall on that side
                Vec3 dv = new Vec3(d.getStepX(), 0, d.getStepZ());
                if (lookH.dot(dv) >= FlowConfig.wallAlignDot) return d;
            }
        }
        return null;
    }

    private static Vec3 wishDir(LocalPlayer p) {
        // Vector x is strafe and y is forward, in the player's local frame.
        float strafe = p.input.getMoveVector().x;
        float forward = p.input.getMoveVector().y;
        if (Math.abs(strafe) < 0.001f && Math.abs(forward) < 0.001f) return Vec3.ZERO;
        Vec3 in = new Vec3(strafe, 0, forward);
        // Diagonal input is clamped to length 1 before it is rotated.
        if (in.lengthSqr() > 1.0) in = in.normalize();
        float yaw = p.getYRot() * Mth.DEG_TO_RAD;
        float sin = Mth.sin(yaw), cos = Mth.cos(yaw);
        // Rotates by yaw: at yaw 0, forward maps to +Z, and at yaw 90, forward maps to -X.
        Vec3 world = new Vec3(in.x * cos - in.z * sin, 0, in.z * cos + in.x * sin);
        return world.lengthSqr() > 1e-4 ? world.normalize() : Vec3.ZERO;
    }

    private static Vec3 horizLook(LocalPlayer p) {
        Vec3 l = p.getLookAngle();
        Vec3 h = new Vec3(l.x, 0, l.z);
        // Looking straight up or down leaves no horizontal part, so the result falls back to +Z.
        return h.lengthSqr() > 1e-4 ? h.normalize() : new Vec3(0, 0, 1);
    }

}
