// Stands in for the host's class: lets the mod register its payloads.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    public String version;

    public PayloadRegistrar registrar(String version) {
        this.version = version;
        // The version is only stored, never negotiated as in NeoForge.
        return new PayloadRegistrar();
    }
}
