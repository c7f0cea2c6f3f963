// Stands in for the host's class: the game window, with its GUI-scaled size.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width, height;

    /**
     * Fixed size, unlike the game's window, which changes with resizing and GUI scale.
     */
    public Window(int guiScaledWidth, int guiScaledHeight) {
        width = guiScaledWidth;
        height = guiScaledHeight;
    }

    public int getGuiScaledWidth() { return width; }
    public int getGuiScaledHeight() { return height; }
}
