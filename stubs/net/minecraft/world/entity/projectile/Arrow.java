// Stands in for the host's class: the scenes' one projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.level.Level;

public class Arrow extends Projectile {
    public Arrow(Level level) { super(level, EntityDimensions.scalable(0.5f, 0.5f)); }
}
