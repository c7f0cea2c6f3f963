// Stands in for the host's class: a level of entities and solid unit blocks; particles and sounds are recorded, not shown.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    /** A particle type or sound, where it was emitted, how many particles, and the sound's pitch. */
    public record Emitted(Object what, Vec3 pos, int count, float pitch) {
    }

    public final RandomSource random = RandomSource.create();
    public final List<Emitted> emitted = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Set<List<Integer>> solid = new HashSet<>();
    private final boolean clientSide;
    private long gameTime;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }
    public long getGameTime() { return gameTime; }
    public void tickTime() { gameTime++; }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public List<Entity> getAllEntities() { return List.copyOf(entities); }
    public void addBlock(int x, int y, int z) { solid.add(List.of(x, y, z)); }

    private boolean isSolid(double x, double y, double z) {
        return solid.contains(List.of((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
    }

    public List<? extends Player> players() { return getEntitiesOfClass(Player.class, null, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    /** Entities of the class whose box intersects the given one (any box when it is null). */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && (box == null || e.getBoundingBox().intersects(box)) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    /** False where the box overlaps a solid block. */
    public boolean noCollision(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    if (solid.contains(List.of(x, y, z))) return false;
                }
            }
        }
        return true;
    }

    /** Steps along the ray in hundredths of a block; the first point inside a solid block is the hit. */
    public BlockHitResult clip(ClipContext ray) {
        Vec3 d = ray.getTo().subtract(ray.getFrom());
        int steps = (int) Math.ceil(d.length() * 100);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = ray.getFrom().add(d.scale(i / (double) Math.max(steps, 1)));
            if (isSolid(p.x, p.y, p.z)) return new BlockHitResult(p, false);
        }
        return new BlockHitResult(ray.getTo(), true);
    }

    public void addParticle(SimpleParticleType type, double x, double y, double z, double dx, double dy, double dz) {
        emitted.add(new Emitted(type, new Vec3(x, y, z), 1, 0));
    }

    /**
     * Records every call; the game would not send the sound to the excepted player.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        emitted.add(new Emitted(sound, new Vec3(x, y, z), 1, pitch));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        playSound(null, x, y, z, sound, source, volume, pitch);
    }
}
