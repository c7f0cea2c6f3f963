package com.ray.flowstate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * ODM gear item. Its item bar shows the remaining gas.
 */
public class GrappleItem extends Item {

    public GrappleItem(Properties properties) {
        super(properties);
    }

    /** ODM gas as a 0..1 fraction, for the durability bar. */
    private static double gasFrac() {
        // The fraction is clamped to 0..1, so negative or overfull gas never draws an oversized
        // bar.
        return Math.max(0.0, Math.min(1.0, OdmController.getGas() / FlowConfig.gasMax));
    }

    // Durability bar shows ODM gas.
    @Override
    public boolean isBarVisible(ItemStack stack) {
        // The bar is always shown, even on a full tank.
        return true;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // The bar is 13 pixels wide at full gas. Half gas gives 7 pixels, after rounding.
        return (int) Math.round(13 * gasFrac());
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // gold -> red as gas drops.
        double f = gasFrac();
        // Red stays at E0; green and blue scale with gas. Full gas gives E09520, empty gives pure
        // E00000.
        return 0xE00000 | (int) (149.0 * f) << 8 | (int) (32.0 * f);
    }
}
