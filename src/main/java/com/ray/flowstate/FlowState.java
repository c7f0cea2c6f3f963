package com.ray.flowstate;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * Flow State mod entry point; registers the mod's items.
 */
@Mod(FlowState.MODID)
public class FlowState {
    public static final String MODID = "flowstate";

    public FlowState(IEventBus modEventBus) {
        // Items must join the mod bus here, before registration runs.
        FlowItems.ITEMS.register(modEventBus);
    }
}
