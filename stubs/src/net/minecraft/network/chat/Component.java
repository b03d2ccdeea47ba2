/*
 * Resolves translatable keys when the Component is made, from each mod's en_us file on the
 * classpath; the game resolves them through its current language.
 */
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.*;
import java.net.URL;
import java.util.*;

/** Stand-in for the game's text Component: literal text, or a key read from each mod's en_us lang file. */
public final class Component {

    private static final Map<String, String> LANG = new HashMap<>();

    static {
        ClassLoader loader = Component.class.getClassLoader();
        try {
            for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                String id = JsonParser.parseReader(new InputStreamReader(mod.openStream())).getAsJsonObject().get("id").getAsString();
                URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                if (lang == null) continue;
                JsonParser.parseReader(new InputStreamReader(lang.openStream())).getAsJsonObject()
                        .entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final String text;

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }

    public static Component translatable(String key) { return new Component(LANG.getOrDefault(key, key)); }

    public String getString() { return text; }
}
