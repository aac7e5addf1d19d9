// Stand-in for the game's language: the translations of the loaded mods, from assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public class Language {
	private static final Map<String, String> TRANSLATIONS = new HashMap<>();

	@SuppressWarnings("unchecked")
	public static void load(String namespace) throws IOException {
		// Unlike the game, this stub reads only en_us and silently skips a missing file.
		InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
		if (in != null) {
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				TRANSLATIONS.putAll(new Gson().fromJson(reader, Map.class));
			}
		}
	}

	public static String getOrDefault(String key) {
		return TRANSLATIONS.getOrDefault(key, key);
	}
}
