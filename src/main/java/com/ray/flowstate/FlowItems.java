/*
 * Declares the mod's two items on a deferred item register, which the mod constructor attaches to
 * the mod event bus, and adds them to creative tabs as each tab's contents are built.
 */
package com.ray.flowstate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.Equippable;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Flow items:
 *  - gas_canister: refills ODM gas.
 *  - grapple_hook: ODM gear.
 */
@EventBusSubscriber(modid = FlowState.MODID)
public class FlowItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(FlowState.MODID);

    /**
     * Canisters stack to 16; the register supplies the properties object, and it has to be passed
     * on to the item constructor for the item to be built with the shared settings.
     */
    public static final DeferredItem<GasCanisterItem> GAS_CANISTER = ITEMS.registerItem(
            "gas_canister", p -> new GasCanisterItem(p.stacksTo(16)));

    // Wearable in the legs slot.
    public static final DeferredItem<GrappleItem> GRAPPLE = ITEMS.registerItem(
            "grapple_hook",
            p -> new GrappleItem(p.stacksTo(1).component(
                    DataComponents.EQUIPPABLE,
                    Equippable.builder(EquipmentSlot.LEGS).build())));

    /**
     * Runs once per creative tab being built; any tab other than combat or tools-and-utilities
     * gets nothing, and each item lands in exactly one tab.
     */
    @SubscribeEvent
    static void addToTabs(BuildCreativeModeTabContentsEvent e) {
        if (e.getTabKey() == CreativeModeTabs.COMBAT) e.accept(GRAPPLE);
        if (e.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) e.accept(GAS_CANISTER);
    }
}
