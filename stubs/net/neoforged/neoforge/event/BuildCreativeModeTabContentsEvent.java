// Stands in for the host's class: posted once per creative tab to collect its items.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final Identifier tabKey;
    public final List<Item> accepted = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(Identifier tabKey) { this.tabKey = tabKey; }

    public Identifier getTabKey() { return tabKey; }
    public void accept(Supplier<? extends Item> item) { accepted.add(item.get()); }
}
