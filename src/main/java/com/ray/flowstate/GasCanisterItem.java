package com.ray.flowstate;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Gas canister: using one refills the ODM gas tank and uses the canister up.
 */
public class GasCanisterItem extends Item {

    public GasCanisterItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The gas tank lives on the client, so only the client side refuels it.
        if (level.isClientSide()) OdmController.refuel();
        // Runs on both sides, unlike the refuel, so the client and server stacks each lose one
        // canister and stay in step.
        player.getItemInHand(hand).consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
