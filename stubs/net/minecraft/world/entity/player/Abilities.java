// Stands in for the host's class: a player's flying and creative abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
    public boolean instabuild;
}
