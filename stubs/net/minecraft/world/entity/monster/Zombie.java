// Stands in for the host's class: the scenes' one monster (0.6 x 1.95, 20 health).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity implements Enemy {
    public Zombie(Level level) { super(level, new EntityDimensions(0.6f, 1.95f, 1.74f), 20f); }
}
