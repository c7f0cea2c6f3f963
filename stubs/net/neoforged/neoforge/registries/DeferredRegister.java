// Stands in for the host's class: items declared now and registered when the registration event runs.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister {
    public static Items createItems(String namespace) { return new Items(namespace); }

    public static class Items {
        private final String namespace;
        private final List<DeferredItem<?>> entries = new ArrayList<>();

        Items(String namespace) { this.namespace = namespace; }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            DeferredItem<I> item = new DeferredItem<>(Identifier.fromNamespaceAndPath(namespace, name), factory);
            entries.add(item);
            return item;
        }

        /**
         * Unlike NeoForge, which throws, this stub accepts a second bus or items added after
         * registration has run.
         */
        public void register(IEventBus bus) {
            bus.addListener(RegisterEvent.class, e -> entries.forEach(item -> item.register(e)));
        }
    }
}
