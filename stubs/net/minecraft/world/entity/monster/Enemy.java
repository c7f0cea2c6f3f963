// Stands in for the host's class: marks hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
