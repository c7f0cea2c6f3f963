/*
 * Runs the server side of a melee timing system in which short windows, stored as absolute tick
 * deadlines in each player's persistent data, decide how incoming damage is handled. A hit taken
 * while a parry or dodge window is open is cancelled. It also opens a counter window that is
 * mirrored to the client and may start Flow Time; without an open window, an open guard window
 * either reduces the hit or breaks. While Flow Time lasts, nearby enemies skip most of their ticks
 * and nearby projectiles are slowed on each player tick. Plunge landings deal area damage that
 * passes back through the damage handler as player attacks.
 */
package com.ray.flowstate;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = FlowState.MODID)
public class CombatHandler {

    /**
     * Each key holds an absolute tickCount deadline; 0 or a missing key means the window is
     * closed, and clearing a window writes 0.
     */
    private static final String PARRY_KEY = "flowParryUntil";
    private static final String DODGE_KEY = "flowDodgeUntil";
    private static final String COUNTER_KEY = "flowCounterUntil";
    private static final String FLOW_KEY = "flowTimeUntil";

    // ----- iframe starters -----

    public static void startParry(ServerPlayer p) {
        // The deadline is inclusive in inWindow: starting at tickCount 100 with a 6-tick window
        // stores 106, so hits on ticks 100 through 106 are parried.
        p.getPersistentData().putInt(PARRY_KEY, p.tickCount + FlowConfig.parryWindowTicks);
    }

    public static void startDodge(ServerPlayer p) {
        p.getPersistentData().putInt(DODGE_KEY, p.tickCount + FlowConfig.dashIFrames);
    }

    /** Re-opens the guard window for 8 ticks. */
    public static void refreshGuard(ServerPlayer p) {
        // onIncomingDamage reads this together with flowGuardLockUntil, so calling this during a
        // lockout keeps the window open while the guard stays inactive until the lock tick.
        p.getPersistentData().putInt("flowGuardUntil", p.tickCount + 8);
    }

    /** Stores the slide state and refreshes the player's dimensions. */
    public static void setSliding(ServerPlayer p, boolean sliding) {
        p.getPersistentData().putBoolean("flowSliding", sliding);
        // Runs after the flag is written, so a dimension computation that reads it sees the new
        // value.
        p.refreshDimensions();
    }

    private static boolean inWindow(ServerPlayer p, String key) {
        // getInt yields an Optional here; a missing key counts as 0, which the until > 0 test
        // treats as closed.
        int until = p.getPersistentData().getInt(key).orElse(0);
        return until > 0 && p.tickCount <= until;
    }

    private static void openCounter(ServerPlayer p, int kind) {
        // The server keeps its own deadline for onIncomingDamage, while the client gets only the
        // length and kind and rebuilds the deadline from its local tickCount.
        p.getPersistentData().putInt(COUNTER_KEY, p.tickCount + FlowConfig.counterWindowTicks);
        PacketDistributor.sendToPlayer(p, new CounterStatePayload(FlowConfig.counterWindowTicks, kind));
    }

    private static void dealDamage(ServerPlayer p, LivingEntity le, float dmg) {
        // Damage is applied only on a ServerLevel; the playerAttack source names p as attacker, so
        // each hit runs through onIncomingDamage's attacker branch, including an open counter
        // multiplier.
        if (p.level() instanceof ServerLevel sl) {
            le.hurtServer(sl, p.damageSources().playerAttack(p), dmg);
        }
    }

    private static void triggerFlowTime(ServerPlayer p) {
        // With Flow Time disabled no deadline is written, so onEntityTick and onPlayerTick do
        // nothing for this player.
        if (!FlowConfig.flowTimeEnabled) return;
        int t = FlowConfig.flowTimeTicks;
        p.getPersistentData().putInt(FLOW_KEY, p.tickCount + t);
        // Both effects last as long as the Flow Time deadline and share one amplifier; the two
        // false flags make them non-ambient and hide their particles.
        p.addEffect(new MobEffectInstance(MobEffects.SPEED, t, FlowConfig.flowPlayerSpeedAmp, false, false));
        p.addEffect(new MobEffectInstance(MobEffects.HASTE, t, FlowConfig.flowPlayerSpeedAmp, false, false));
    }

    // ----- Flow Time: slow nearby enemies -----

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre e) {
        // Only server-side living entities implementing Enemy are slowed; players, passive mobs
        // and client copies tick normally.
        if (!(e.getEntity() instanceof LivingEntity le) || le.level().isClientSide()) return;
        if (!(le instanceof Enemy)) return;

        // Flow Time: skip the ticks of enemies near a flow-active player.
        double r2 = FlowConfig.flowTimeRadius * FlowConfig.flowTimeRadius;
        // Stops at the first flow-active player in range, so several players nearby do not slow an
        // enemy further.
        for (Player pl : le.level().players()) {
            int until = pl.getPersistentData().getInt(FLOW_KEY).orElse(0);
            if (until > 0 && pl.tickCount <= until && pl.distanceToSqr(le) <= r2) {
                // Only 1 in N ticks is let through.
                if (le.level().getGameTime() % FlowConfig.flowSlowFactor != 0) e.setCanceled(true);
                return;
            }
        }
    }

    // ----- incoming damage: parry / dodge counter window -----

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent e) {
        // Player-only defenses come first and may cancel or rescale the hit before the attacker
        // branch below reads the amount.
        if (e.getEntity() instanceof ServerPlayer p) {
            boolean parry = inWindow(p, PARRY_KEY);
            boolean dodge = inWindow(p, DODGE_KEY);
            if (parry || dodge) {
                // Sourceless damage such as a fall neither consumes the window nor is cancelled,
                // and it also skips the guard below.
                if (e.getSource().getEntity() != null) {
                    e.setCanceled(true);
                    // Both windows are cleared so one opening absorbs only one hit; when both were
                    // open, parry wins.
                    p.getPersistentData().putInt(PARRY_KEY, 0);
                    p.getPersistentData().putInt(DODGE_KEY, 0);
                    openCounter(p, parry ? 0 : 1); // 0 = parry, 1 = dodge
                    triggerFlowTime(p);

                    // Sounds go through Level, but particles need a ServerLevel, so sl may be null
                    // and the particle calls are guarded.
                    ServerLevel sl = p.level() instanceof ServerLevel l ? l : null;
                    double px = p.getX(), py = p.getY() + 1.0, pz = p.getZ();
                    if (parry) {
                        // Parry: stagger the attacker.
                        Entity src = e.getSource().getEntity();
                        if (src instanceof LivingEntity le) {
                            // The direction runs from attacker to player, which, as in vanilla
                            // knockback, pushes the attacker away from the player.
                            le.knockback(FlowConfig.staggerKnockback,
                                p.getX() - le.getX(), p.getZ() - le.getZ());
                            // Slowness amplifier 2 is level III; weakness amplifier 0 is level I.
                            le.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, FlowConfig.staggerSlowTicks, 2));
                            le.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, FlowConfig.staggerSlowTicks, 0));
                        }
                        p.level().playSound(null, px, py, pz, SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 1.2f, 1.5f);
                        p.level().playSound(null, px, py, pz, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.8f, 1.6f);
                        // Big flash: white star burst + electric crackle.
                        if (sl != null) {
                            sl.sendParticles(ParticleTypes.CRIT, px, py, pz, 32, 0.5, 0.6, 0.5, 0.7);
                            sl.sendParticles(ParticleTypes.ELECTRIC_SPARK, px, py, pz, 18, 0.5, 0.5, 0.5, 0.4);
                        }
                    } else {
                        // Dodge: short sweep and a soft puff.
                        p.level().playSound(null, px, py, pz, SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0f, 1.8f);
                        p.level().playSound(null, px, py, pz, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.4f, 1.9f);
                        if (sl != null) {
                            sl.sendParticles(ParticleTypes.SWEEP_ATTACK, px, py, pz, 3, 0.3, 0.2, 0.3, 0.0);
                            sl.sendParticles(ParticleTypes.CLOUD, px, py - 0.4, pz, 22, 0.5, 0.2, 0.5, 0.04);
                            sl.sendParticles(ParticleTypes.CRIT, px, py, pz, 14, 0.4, 0.5, 0.4, 0.4);
                        }
                    }
                    // Returning skips the guard and the attacker branch, so a parried or dodged
                    // hit from a player never spends that player's counter or sends hit feedback.
                    return;
                }
            }
            // Guard: reduces damage from entity attacks while the guard window is open; heavy hits break it.
            if (e.getSource().getEntity() != null) {
                int guardUntil = p.getPersistentData().getInt("flowGuardUntil").orElse(0);
                int lock = p.getPersistentData().getInt("flowGuardLockUntil").orElse(0);
                // A lock of 0 never blocks; after a break the guard stays off until tickCount
                // reaches the lock tick, even if refreshGuard keeps the window open.
                boolean guarding = guardUntil > 0 && p.tickCount <= guardUntil && p.tickCount >= lock;
                if (guarding) {
                    // A break leaves the amount unchanged, so the full hit lands along with the
                    // stagger.
                    if (e.getAmount() >= FlowConfig.guardBreakDamage) {
                        // Guard break: stagger + forced lockout.
                        p.getPersistentData().putInt("flowGuardLockUntil",
                            p.tickCount + FlowConfig.guardLockoutTicks);
                        p.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, FlowConfig.guardBreakStaggerTicks, 2));
                        p.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, FlowConfig.guardBreakStaggerTicks, 1));
                        p.level().playSound(null, p.getX(), p.getY(), p.getZ(),
                            SoundEvents.SHIELD_BREAK, SoundSource.PLAYERS, 1.0f, 0.8f);
                    } else {
                        // For example, a 10-damage hit with a multiplier of 0.5 becomes 5.
                        e.setAmount(e.getAmount() * FlowConfig.guardDamageMult);
                        p.level().playSound(null, p.getX(), p.getY(), p.getZ(),
                            SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 0.6f, 0.9f);
                    }
                }
            }
        }

        // Counter window: the next player hit deals boosted damage.
        Entity src = e.getSource().getEntity();
        // Runs for any victim, players included, and reads the amount after any guard reduction
        // above.
        if (src instanceof ServerPlayer attacker) {
            // Every player hit damps the victim's momentum.
            LivingEntity victim = e.getEntity();
            int counterUntil = attacker.getPersistentData().getInt(COUNTER_KEY).orElse(0);
            if (counterUntil > 0 && attacker.tickCount <= counterUntil) {
                e.setAmount(e.getAmount() * FlowConfig.counterMultiplier);
                // Zeroing the deadline makes the multiplier apply to a single hit.
                attacker.getPersistentData().putInt(COUNTER_KEY, 0);
                attacker.level().playSound(null, attacker.getX(), attacker.getY(), attacker.getZ(),
                    SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0f, 1.0f);
            }
            // Keeps 15% of the victim's velocity, so 0.6 becomes 0.09; hurtMarked makes the server
            // send the new velocity to clients.
            victim.setDeltaMovement(victim.getDeltaMovement().scale(0.15));
            victim.hurtMarked = true;

            // Send hit feedback to the attacker.
            PacketDistributor.sendToPlayer(attacker, new HitFeedbackPayload(
                victim.getX(), victim.getY() + victim.getBbHeight() * 0.5, victim.getZ(),
                e.getAmount()));
        }
    }

    // ----- Flow Time: cap the speed of nearby projectiles -----
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        int until = p.getPersistentData().getInt(FLOW_KEY).orElse(0);
        // Projectiles are capped only while this player's Flow Time deadline holds.
        if (until <= 0 || p.tickCount > until) return;

        // The search area is a box, so projectiles in its corners, beyond the radius, are capped
        // too.
        AABB area = p.getBoundingBox().inflate(FlowConfig.flowProjectileRadius);
        double cap = FlowConfig.flowProjectileMaxSpeed;
        for (Projectile proj : p.level().getEntitiesOfClass(Projectile.class, area)) {
            Vec3 v = proj.getDeltaMovement();
            double sp = v.length();
            if (sp > cap) {
                // Only slows; the direction is kept.
                proj.setDeltaMovement(v.scale(cap / sp));
                proj.hurtMarked = true;
            }
        }
    }

    // ----- plunge: AOE on landing -----
    public static void doPlunge(ServerPlayer p) {
        // The bonus uses whatever fall distance is still stored when this is called.
        float fall = (float) p.fallDistance;
        // For example, a base of 4 with 0.5 per block and a 10-block fall gives 9 damage to each
        // target.
        float dmg = FlowConfig.plungeDamage + fall * FlowConfig.plungeDamagePerFall;
        AABB area = p.getBoundingBox().inflate(FlowConfig.plungeRadius);
        for (LivingEntity le : p.level().getEntitiesOfClass(LivingEntity.class, area, en -> en != p && en.isAlive())) {
            // The box is a cube; this check keeps only entities within the radius of the player.
            if (le.distanceTo(p) > FlowConfig.plungeRadius) continue;
            dealDamage(p, le, dmg);
            le.knockback(0.4, p.getX() - le.getX(), p.getZ() - le.getZ());
            // Vertical velocity is replaced, not added, so each target gets the same upward launch
            // after the knockback.
            le.setDeltaMovement(le.getDeltaMovement().x, FlowConfig.plungeKnockup, le.getDeltaMovement().z);
            le.hurtMarked = true;
        }
        if (p.level() instanceof ServerLevel sl) {
            // Flat shockwave close to the ground.
            sl.sendParticles(ParticleTypes.EXPLOSION, p.getX(), p.getY() + 0.1, p.getZ(),
                6, FlowConfig.plungeRadius * 0.4, 0.1, FlowConfig.plungeRadius * 0.4, 0.0);
            sl.sendParticles(ParticleTypes.SWEEP_ATTACK, p.getX(), p.getY() + 0.1, p.getZ(),
                8, FlowConfig.plungeRadius * 0.4, 0.1, FlowConfig.plungeRadius * 0.4, 0.0);
            // A null player makes the sound play for everyone nearby, p included.
            sl.playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 0.7f, 1.5f);
        }
    }
}
