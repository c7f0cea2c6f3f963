// Stands in for the host's class: an open menu screen.
package net.minecraft.client.gui.screens;

public class Screen {
}
