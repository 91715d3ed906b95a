package ccu.cinnamon.save;

import ccu.cinnamon.game.CookieData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Handles reading and writing the player's save file to disk.
 * The file is stored in the user's APPDATA directory on Windows
 * (or ~/.config on other platforms).
 */
public final class SaveManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path SAVE_FILE;

    static {
        String appData = System.getenv("APPDATA");
        Path base;
        // A blank APPDATA counts as unset, so such systems use ~/.config as well.
        if (appData != null && !appData.isBlank()) {
            base = Path.of(appData);
        } else {
            base = Path.of(System.getProperty("user.home"), ".config");
        }
        SAVE_FILE = base.resolve("CookieClickerMod").resolve("save.json");
    }

    private SaveManager() {}

    /**
     * Persists the given {@link CookieData} to the save file.
     *
     * @param data the data to save
     */
    public static void save(CookieData data) {
        try {
            // This does nothing if the folder already exists, so the first save creates it.
            Files.createDirectories(SAVE_FILE.getParent());
            Files.writeString(SAVE_FILE, GSON.toJson(data));
        } catch (IOException e) {
            // Failures are only logged, and the caller is never told the save failed.
            System.err.println("[CookieClickerMod] Could not save data: " + e.getMessage());
        }
    }

    /**
     * Loads data from the save file.
     * If the file does not exist or cannot be read, returns a fresh {@link CookieData}.
     *
     * @return loaded or default cookie data
     */
    public static CookieData load() {
        try {
            if (Files.exists(SAVE_FILE)) {
                String json = Files.readString(SAVE_FILE);
                // Gson returns null for an empty or whitespace-only file, so that case also falls
                // through to a fresh CookieData.
                CookieData data = GSON.fromJson(json, CookieData.class);
                if (data != null) {
                    // Ensure collections are not null after deserialisation
                    if (data.purchasedUpgrades == null) data.purchasedUpgrades = new HashSet<>();
                    if (data.buildingCounts == null)    data.buildingCounts    = new HashMap<>();
                    return data;
                }
            }
        } catch (IOException | JsonParseException e) {
            System.err.println("[CookieClickerMod] Could not load save: " + e.getMessage());
        }
        return new CookieData();
    }

    /** Returns the path to the save file. */
    public static Path getSavePath() {
        return SAVE_FILE;
    }
}
