// Stands in for the host's class: a key binding, held down or not by the host's input.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }

    private final String name;
    private final int defaultKey;
    private final Category category;
    private boolean down;

    /**
     * The conflict context and input type are ignored in this stub, while the host's KeyMapping
     * keeps both.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.defaultKey = key;
        this.category = category;
    }

    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
    public String getName() { return name; }
    public int getDefaultKey() { return defaultKey; }
    public Category getCategory() { return category; }
}
