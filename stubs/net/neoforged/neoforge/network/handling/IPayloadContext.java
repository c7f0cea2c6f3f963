// Stands in for the host's class: where a payload arrived; work runs at once on this single thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    /**
     * Returns nothing here; NeoForge returns a CompletableFuture.
     */
    default void enqueueWork(Runnable task) { task.run(); }
}
