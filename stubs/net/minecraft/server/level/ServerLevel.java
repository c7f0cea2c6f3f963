// Stands in for the host's class: the server's level, and its tick.
package net.minecraft.server.level;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        // Records only; the game returns how many players it sent to.
        emitted.add(new Emitted(type, new Vec3(x, y, z), count, 0));
        return count;
    }

    /** Players tick between their tick events; any other entity ticks unless its tick event is canceled. */
    public void tick() {
        tickTime();
        for (Entity e : getAllEntities()) {
            if (e instanceof ServerPlayer p) {
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
                p.tick();
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
            } else if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) {
                e.tick();
            }
        }
    }
}
