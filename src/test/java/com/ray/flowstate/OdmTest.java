/*
 * Tests the ODM grapple worn in the legs slot. The tests cover gas use on attaching and holding,
 * the yank, the speed cap and the release boost; cases where the grapple refuses or detaches; the
 * gas bar on the item; and the canister refill. The gas tank is static on OdmController, so each
 * test refills it through the canister before it relies on a full tank.
 */
package com.ray.flowstate;

import static com.ray.flowstate.Scene.EPS;
import static com.ray.flowstate.Scene.emitted;
import static com.ray.flowstate.Scene.stamina;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class OdmTest {
    /** Wearing the gear, with a full tank, a wall of blocks at z = wall ahead. */
    static Scene geared(int wall) {
        Scene s = new Scene();
        // Using a canister fills the tank before the gear goes on.
        useCanister(s);
        s.player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(FlowItems.GRAPPLE.get(), 1));
        // The wall spans x -1 to 1 and y 0 to 3 in the plane z = wall.
        s.blocks(-1, 0, wall, 1, 3, wall);
        return s;
    }

    static void useCanister(Scene s) {
        // Both players hold canisters, since the item is consumed on each side while only the
        // client refuels.
        s.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(FlowItems.GAS_CANISTER.get(), 16));
        s.server.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(FlowItems.GAS_CANISTER.get(), 16));
        s.mc.rightClick(InteractionHand.MAIN_HAND);
    }

    static void drainGas(Scene s) {
        FlowKeys.ODM_GRAPPLE.setDown(true);
        // Holds the grapple until the tank is empty, bounded by 3000 ticks, then ticks once more
        // before releasing and once after so the release is applied.
        for (int i = 0; i < 3000 && OdmController.getGas() > 0; i++) s.tick(1);
        s.tick(1);
        FlowKeys.ODM_GRAPPLE.setDown(false);
        s.tick(1);
    }

    @Test
    void grappleAttachesYanksSwingsAndReleasesWithMomentum() {
        Scene s = geared(10);
        FlowKeys.ODM_GRAPPLE.setDown(true);
        s.tick(1);
        // Attaching costs 1.5 gas up front.
        assertEquals(100 - 1.5, OdmController.getGas(), EPS);
        Vec3 anchor = new Vec3(0, 1.62, 10).subtract(new Vec3(0, 0.9, 0)).normalize();
        // The yank is 0.85 along the unit direction to (0, 0.72, 10), the anchor point taken
        // relative to the player's middle at height 0.9.
        assertEquals(0, s.v().subtract(anchor.scale(0.85)).length(), 0.01);
        s.tick(1);
        // Holding the line then costs 0.04 gas per tick and draws 18 rope particles per tick.
        assertEquals(100 - 1.5 - 0.04, OdmController.getGas(), EPS);
        assertEquals(18, emitted(s.mc.level, ParticleTypes.END_ROD));
        assertTrue(s.v().dot(anchor) > 0.85);
        s.tick(30);
        // After 30 held ticks the pull reaches its 2.6 speed cap.
        assertEquals(2.6, s.v().length(), EPS);
        Vec3 held = s.v();
        FlowKeys.ODM_GRAPPLE.setDown(false);
        s.tick(1);
        // Releasing keeps the held velocity and adds 5 percent.
        assertEquals(0, s.v().subtract(held.scale(1.05)).length(), EPS);
        assertEquals(100 - 1.5 - 0.04 * 31, OdmController.getGas(), EPS);
    }

    @Test
    void grappleDoesNothingWithoutGearBlockInRangeOrGas() {
        // A wall 30 blocks away is out of range, and once the gear is off even the wall at 10
        // cannot be grappled: no gas is used and no rope is drawn.
        Scene s = geared(30);
        s.press(FlowKeys.ODM_GRAPPLE);
        s.player.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        s.blocks(-1, 0, 10, 1, 3, 10);
        s.tick(1);
        s.press(FlowKeys.ODM_GRAPPLE);
        assertEquals(100, OdmController.getGas(), EPS);
        assertEquals(0, emitted(s.mc.level, ParticleTypes.END_ROD));

        s = geared(10);
        drainGas(s);
        s.velocity(0, 0, 0);
        s.press(FlowKeys.ODM_GRAPPLE);
        assertEquals(0, s.v().lengthSqr(), EPS);
    }

    @Test
    void grappleDetachesNearTheAnchorOrWithoutGearAndPausesTheMovementMoves() {
        // A wall 2 blocks ahead puts the anchor close enough that the line detaches on the next
        // tick with the 1.05 release boost.
        Scene s = geared(2);
        FlowKeys.ODM_GRAPPLE.setDown(true);
        s.tick(1);
        Vec3 yanked = s.v();
        s.tick(1);
        assertEquals(0, s.v().subtract(yanked.scale(1.05)).length(), EPS);

        s = geared(10);
        s.ground(false);
        FlowKeys.ODM_GRAPPLE.setDown(true);
        s.tick(1);
        s.press(s.mc.options.keyJump);
        // The jump press while on the line is ignored, so no air-jump stamina is spent.
        assertEquals(100, stamina(), EPS); // no air jump on the line
        s.player.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        s.tick(1);
        int rope = emitted(s.mc.level, ParticleTypes.END_ROD);
        s.tick(1);
        // Taking off the gear detaches the line, and the rope particle count stops growing.
        assertEquals(rope, emitted(s.mc.level, ParticleTypes.END_ROD));
    }

    @Test
    void grappleBarShowsTheGasWidthAndColour() {
        Scene s = geared(10);
        var grapple = FlowItems.GRAPPLE.get();
        ItemStack stack = new ItemStack(grapple, 1);
        assertTrue(grapple.isBarVisible(stack));
        // A full tank gives the full bar width of 13 in orange; an empty tank gives width 0 in
        // red, with the bar still shown.
        assertEquals(13, grapple.getBarWidth(stack));
        assertEquals(0xE09520, grapple.getBarColor(stack));
        drainGas(s);
        assertTrue(grapple.isBarVisible(stack));
        assertEquals(0, grapple.getBarWidth(stack));
        assertEquals(0xE00000, grapple.getBarColor(stack));
    }

    @Test
    void canisterRefillsTheTankAndIsUsedUp() {
        Scene s = geared(10);
        s.press(FlowKeys.ODM_GRAPPLE);
        s.tick(1);
        // The attach cost of 1.5 is spent, then the canister refills to 100 and one canister is
        // used on each side.
        assertEquals(98.5, OdmController.getGas(), EPS);
        useCanister(s);
        assertEquals(100, OdmController.getGas(), EPS);
        assertEquals(15, s.player.getMainHandItem().getCount());
        assertEquals(15, s.server.getMainHandItem().getCount());
    }
}
