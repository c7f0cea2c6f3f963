// Stands in for the host's class: item registration, keeping what was registered by id.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    public final Map<Identifier, Item> items = new LinkedHashMap<>();

    public void register(Identifier id, Item item) { items.put(id, item); }
}
