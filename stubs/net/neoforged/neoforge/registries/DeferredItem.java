// Stands in for the host's class: an item that exists once registration has run.
package net.neoforged.neoforge.registries;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> implements Supplier<T> {
    private final Identifier id;
    private final Function<Item.Properties, ? extends T> factory;
    private T value;

    DeferredItem(Identifier id, Function<Item.Properties, ? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public Identifier getId() { return id; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    void register(RegisterEvent event) {
        // The factory gets bare properties here, whereas NeoForge sets the item's registry id on
        // them first.
        value = factory.apply(new Item.Properties());
        event.register(id, value);
    }
}
