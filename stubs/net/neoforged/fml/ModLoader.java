// Stands in for the host's loader: finds the mod on the class path, registers its subscribers, constructs it and runs registration.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static ModLoader loaded;

    public final String modId;
    public final RegisterEvent items;
    public final RegisterKeyMappingsEvent keyMappings;
    public final RegisterPayloadHandlersEvent payloads;
    public final Map<Identifier, List<Item>> tabs = new LinkedHashMap<>();

    /** The game loads its mods once; later calls return that load. */
    public static synchronized ModLoader load(Dist side) throws Exception {
        if (loaded == null) loaded = new ModLoader(side);
        return loaded;
    }

    private ModLoader(Dist side) throws Exception {
        ClassLoader classes = ModLoader.class.getClassLoader();
        URL toml = classes.getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
        Path tomlFile = Path.of(toml.toURI());
        // Only the first modId in the file is read, by pattern, so a file listing several mods
        // loads just one.
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(tomlFile));
        if (!id.find()) throw new IllegalStateException("No modId in " + toml);
        modId = id.group(1);

        IEventBus bus = NeoForge.EVENT_BUS;
        Class<?> modClass = null;
        Path root = tomlFile.getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> c = Class.forName(name.substring(0, name.length() - ".class".length()), false, classes);
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) modClass = c;
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                // Subscribers must name this mod id exactly, while the real annotation's modid is
                // optional.
                if (sub != null && sub.modid().equals(modId) && Arrays.asList(sub.value()).contains(side)) bus.register(c);
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class in " + root);
        // Only a constructor taking just the bus is tried; the real loader also accepts ones
        // taking the mod container or the side.
        modClass.getConstructor(IEventBus.class).newInstance(bus);

        items = bus.post(new RegisterEvent());
        keyMappings = side == Dist.CLIENT ? bus.post(new RegisterKeyMappingsEvent()) : null;
        payloads = bus.post(new RegisterPayloadHandlersEvent());
        for (Identifier tab : CreativeModeTabs.allTabs()) tabs.put(tab, bus.post(new BuildCreativeModeTabContentsEvent(tab)).accepted);
    }
}
