// Stands in for the host's class: keeps the post effect, loaded from assets/<ns>/post_effect/<path>.json.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public class GameRenderer {
    private Identifier postEffect;

    public void setPostEffect(Identifier id) {
        String file = "assets/" + id.namespace() + "/post_effect/" + id.path() + ".json";
        if (GameRenderer.class.getClassLoader().getResource(file) == null) throw new IllegalArgumentException("Missing post effect " + file);
        postEffect = id;
    }

    public Identifier currentPostEffect() { return postEffect; }
    public void clearPostEffect() { postEffect = null; }
}
