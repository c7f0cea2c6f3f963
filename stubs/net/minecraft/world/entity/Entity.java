// Stands in for the host's class: an entity's position, motion, rotation, size and saved data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class Entity {
    private final Level level;
    private final EntityDimensions baseSize;
    private final CompoundTag persistentData = new CompoundTag();
    private EntityDimensions size;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, sprinting;
    private float yRot, xRot;
    public Entity vehicle;
    public int tickCount;
    public double fallDistance;
    public boolean hurtMarked;

    protected Entity(Level level, EntityDimensions size) {
        this.level = level;
        this.baseSize = this.size = size;
    }

    public Level level() { return level; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isSpectator() { return false; }
    /**
     * This is always true here, while in the host's Entity a removed entity is not alive.
     */
    public boolean isAlive() { return true; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public CompoundTag getPersistentData() { return persistentData; }
    /**
     * A new DamageSources is made on every call here, while the host's Entity returns its level's
     * shared one.
     */
    public DamageSources damageSources() { return new DamageSources(); }
    public float getBbHeight() { return size.height(); }
    /**
     * The partial tick is ignored here, while the host interpolates the eye position between the
     * previous and current positions.
     */
    public Vec3 getEyePosition(float partialTick) { return position.add(0, size.eyeHeight(), 0); }
    public Vec3 getLookAngle() { return getViewVector(1f); }

    /** Yaw 0 looks along +Z and yaw 90 along -X; positive pitch looks down. */
    public Vec3 getViewVector(float partialTick) {
        // The partial tick is ignored here too; the direction formula matches the host's, so yaw 0
        // with pitch 0 gives (0, 0, 1).
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB getBoundingBox() {
        double r = size.width() / 2.0;
        return new AABB(getX() - r, getY(), getZ() - r, getX() + r, getY() + size.height(), getZ() + r);
    }

    public void refreshDimensions() {
        size = NeoForge.EVENT_BUS.post(new EntityEvent.Size(this, baseSize)).getNewSize();
    }

    public double distanceToSqr(Entity other) { return position.subtract(other.position).lengthSqr(); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    /**
     * This only counts ticks, while the host's Entity.tick runs the entity's whole base tick.
     */
    public void tick() { tickCount++; }
}
