/*
 * Checks what mod loading registers through a Scene: the two items with their stack sizes, equip
 * slot and creative tabs; the three key mappings with their defaults, category and language
 * entries; and the payload types in each direction. Each payload is also round-tripped through its
 * registered stream codec.
 */
package com.ray.flowstate;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadingTest {
    /**
     * Builds an identifier in the flowstate namespace from a path.
     */
    static Identifier id(String path) { return Identifier.fromNamespaceAndPath("flowstate", path); }

    @Test
    void loadingRegistersTheCanisterAndTheWearableGrapple() {
        Map<Identifier, Item> items = new Scene().mod.items.items;
        // The order is checked as well as the contents, with the canister registered before the
        // grapple.
        assertEquals(List.of(id("gas_canister"), id("grapple_hook")), List.copyOf(items.keySet()));
        assertInstanceOf(GasCanisterItem.class, items.get(id("gas_canister")));
        assertEquals(16, items.get(id("gas_canister")).getDefaultMaxStackSize());
        Item grapple = items.get(id("grapple_hook"));
        assertSame(FlowItems.GRAPPLE.get(), grapple);
        assertEquals(1, grapple.getDefaultMaxStackSize());
        // The grapple equips to the legs slot, where the ODM tests put it on.
        assertEquals(EquipmentSlot.LEGS, new ItemStack(grapple, 1).get(DataComponents.EQUIPPABLE).slot());
    }

    @Test
    void grappleGoesInCombatAndCanisterInToolsOnly() {
        Map<Identifier, List<Item>> tabs = new Scene().mod.tabs;
        // Every creative tab gets an entry in allTabs order, and all of them stay empty except
        // combat, which holds the grapple, and tools, which holds the canister.
        assertEquals(CreativeModeTabs.allTabs(), List.copyOf(tabs.keySet()));
        tabs.forEach((tab, items) -> assertEquals(
                tab == CreativeModeTabs.COMBAT ? List.of(FlowItems.GRAPPLE.get())
                        : tab == CreativeModeTabs.TOOLS_AND_UTILITIES ? List.of(FlowItems.GAS_CANISTER.get()) : List.of(),
                items, tab.toString()));
    }

    @Test
    void keyMappingsHaveTheirDefaultsCategoryAndNames() throws IOException {
        var keys = new Scene().mod.keyMappings.registered;
        assertEquals(List.of("key.flowstate.dash", "key.flowstate.parry", "key.flowstate.odm"),
                keys.stream().map(k -> k.getName()).toList());
        // The default keys are left Alt for dash, R for parry and G for ODM, in registration
        // order.
        assertEquals(List.of(GLFW.GLFW_KEY_LEFT_ALT, GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_G),
                keys.stream().map(k -> k.getDefaultKey()).toList());
        keys.forEach(k -> assertEquals(id("main"), k.getCategory().id()));
        // The language file is searched as plain text for each name written as a quoted JSON key
        // followed by a colon, not parsed.
        String lang = new String(getClass().getResourceAsStream("/assets/flowstate/lang/en_us.json").readAllBytes(),
                StandardCharsets.UTF_8);
        for (String name : List.of("key.flowstate.dash", "key.flowstate.parry", "key.flowstate.odm",
                "key.category.flowstate.main", "item.flowstate.gas_canister", "item.flowstate.grapple_hook")) {
            assertTrue(lang.contains("\"" + name + "\":"), name);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void payloadsRegisterPerDirectionAndCrossAsBytesIntact() {
        assertEquals("1", new Scene().mod.payloads.version);
        // Five payload types go to the server and two go to the client, each list in registration
        // order.
        assertEquals(List.of(id("dodge"), id("parry"), id("guard"), id("plunge"), id("slide")),
                PayloadRegistrar.TO_SERVER.keySet().stream().map(t -> t.id()).toList());
        assertEquals(List.of(id("counter_state"), id("hit_feedback")),
                PayloadRegistrar.TO_CLIENT.keySet().stream().map(t -> t.id()).toList());
        List<CustomPacketPayload> payloads = List.of(new DodgePayload(), new ParryPayload(), new GuardPayload(),
                new PlungePayload(), new SlidePayload(true), new CounterStatePayload(300, 1),
                new HitFeedbackPayload(1.5, -2.25, 1e9, 7.5f));
        for (CustomPacketPayload p : payloads) {
            // Looks up server-bound types first and falls back to client-bound ones.
            var entry = PayloadRegistrar.TO_SERVER.getOrDefault(p.type(), PayloadRegistrar.TO_CLIENT.get(p.type()));
            var codec = (StreamCodec<ByteBuf, CustomPacketPayload>) entry.codec();
            ByteBuf buf = Unpooled.buffer();
            codec.encode(buf, p);
            assertEquals(p, codec.decode(buf));
            // An empty buffer after decoding shows that encode and decode agree on the number of
            // bytes.
            assertEquals(0, buf.readableBytes());
        }
    }
}
