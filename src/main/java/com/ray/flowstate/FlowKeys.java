/*
 * Defines three client-only key bindings under one mod category and hands them to the game during
 * key-mapping registration. The mappings are public static, so other client code can read their
 * press state without holding a reference.
 */
package com.ray.flowstate;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = FlowState.MODID, value = Dist.CLIENT)
public class FlowKeys {
    /**
     * The category id is namespaced by the mod id; all three mappings below reference it, and
     * static field order makes sure it exists before they are built.
     */
    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(FlowState.MODID, "main"));

    /**
     * The IN_GAME conflict context makes the binding act only while no screen is open, and it only
     * clashes with other in-game bindings.
     */
    public static final KeyMapping DASH = new KeyMapping(
            "key.flowstate.dash",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_LEFT_ALT,
            CATEGORY);

    public static final KeyMapping PARRY = new KeyMapping(
            "key.flowstate.parry",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            CATEGORY);

    public static final KeyMapping ODM_GRAPPLE = new KeyMapping(
            "key.flowstate.odm",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,  // G = grapple
            CATEGORY);

    /**
     * Mappings left out of this event are not added to the controls menu; all three are registered
     * here, in the order dash, parry, grapple.
     */
    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(DASH);
        event.register(PARRY);
        event.register(ODM_GRAPPLE);
    }
}
