// Stands in for the host's class: when a key binding may fire.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext { IN_GAME }
