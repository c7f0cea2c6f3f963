// Stands in for the host's class: the game options the mod reads (vanilla keys, hidden GUI).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

/**
 * Only jump, sneak and attack are defined here, while the host's Options holds every vanilla key
 * binding.
 */
public class Options {
    private static final KeyMapping.Category MOVEMENT = KeyMapping.Category.register(Identifier.withDefaultNamespace("movement"));
    private static final KeyMapping.Category GAMEPLAY = KeyMapping.Category.register(Identifier.withDefaultNamespace("gameplay"));

    public final KeyMapping keyJump = key("key.jump", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_SPACE, MOVEMENT);
    public final KeyMapping keyShift = key("key.sneak", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_SHIFT, MOVEMENT);
    public final KeyMapping keyAttack = key("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, GAMEPLAY);
    public boolean hideGui;

    private static KeyMapping key(String name, InputConstants.Type type, int key, KeyMapping.Category category) {
        return new KeyMapping(name, KeyConflictContext.IN_GAME, type, key, category);
    }
}
