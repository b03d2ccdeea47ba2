package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's text Component: literal text, or a key read from each mod's en_us lang file. */
public final class Component {

    private static final Map<String, String> LANG = new HashMap<>();

    static {
        // The game reads the lang file of every mod on the class path.
        ClassLoader loader = Component.class.getClassLoader();
        Gson gson = new Gson();
        try {
            for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                String id = read(gson, mod, JsonObject.class).get("id").getAsString();
                URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                if (lang != null) LANG.putAll(read(gson, lang, Map.class));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    private static <T> T read(Gson gson, URL url, Class<T> type) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /** A key with no translation shows as itself, as in the game. */
    public static Component translatable(String key) {
        return new Component(LANG.getOrDefault(key, key));
    }

    public String getString() {
        return text;
    }
}
