/*
 * On each entity size recalculation, a player whose persistent "flowSliding" flag is set gets
 * FlowConfig.slideHeight as height, keeping the width already chosen.
 */
package com.ray.flowstate;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityEvent;

/** Forces a low hitbox while the player is flagged as sliding. */
@EventBusSubscriber(modid = FlowState.MODID)
public class SlideSize {
    @SubscribeEvent
    public static void onSize(EntityEvent.Size e) {
        if (!(e.getEntity() instanceof Player pl)) return;
        // A missing key reads as false, leaving the size unchanged.
        if (!pl.getPersistentData().getBoolean("flowSliding").orElse(false)) return;
        e.setNewSize(EntityDimensions.scalable(e.getNewSize().width(), FlowConfig.slideHeight));
    }
}
