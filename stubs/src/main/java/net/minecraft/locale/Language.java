// Stands in for the game: en_us text from assets/<namespace>/lang/en_us.json for minecraft and every loaded mod.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Unlike the game, which loads the chosen locale on resource reload, this reads only en_us from
 * the classpath on the first getInstance after start or reset.
 */
public final class Language {
    private static Language instance;

    private final Map<String, String> entries = new HashMap<>();

    private Language(List<String> namespaces) {
        for (String namespace : namespaces) {
            try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    json.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            namespaces.addAll(FabricLoader.getInstance().getModIds());
            instance = new Language(namespaces);
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    /** An unknown key shows as the key itself. */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
