// Stands in for the host's class: the local player's movement input, set by the host.
package net.minecraft.client.player;

import net.minecraft.world.phys.Vec2;

public class ClientInput {
    public Vec2 moveVector = Vec2.ZERO;

    public Vec2 getMoveVector() { return moveVector; }
}
