/*
 * Holds the mod's client settings in one shared, mutable instance that Gson writes to and reads
 * from invsearch.json in the Fabric config directory. It also provides static helpers that convert
 * between hex color strings and packed integers. load() creates the file from the current instance
 * when it is missing; otherwise it swaps in the parsed copy after sanitize() clamps it. A read
 * failure or a null parse leaves the current instance in place. save() writes whatever instance
 * currently holds, so callers change the object returned by get() and then call save().
 */
package dev.sebi.invsearch.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InvSearchConfig {

    public enum DimStyle { DARKEN, DESATURATE }
    public enum BarPosition { BOTTOM, TOP }
    public enum SearchTarget { NAME, ID, LORE, ENCHANTMENTS, TOOLTIP }

    private static final Logger LOGGER = LoggerFactory.getLogger("invsearch");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("invsearch.json");

    /**
     * load() and resetToDefaults() replace this reference, so a config object kept across those
     * calls goes stale; callers re-read get() instead.
     */
    private static InvSearchConfig instance = new InvSearchConfig();

    // ----- serialized fields -----
    public boolean enabled = true;
    public boolean includeCreativeScreen = false;
    public boolean autoFocus = false;
    public boolean clearOnWorldChange = false;

    public Set<SearchTarget> searchTargets = defaultTargets();

    public DimStyle dimStyle = DimStyle.DARKEN;
    public String dimColor = "#000000";
    public float dimAlpha = 0.60f;
    public boolean dimEmptySlots = true;
    public float emptySlotDimFactor = 0.4f;

    public String highlightColor = "#FFD700";
    public int highlightThickness = 1; // clamped to 1..8
    public boolean highlightFill = true;
    public float highlightFillAlpha = 0.25f;
    public boolean pulse = false;

    public BarPosition barPosition = BarPosition.BOTTOM;
    /**
     * sanitize() raises this to at least 40 and then lifts barWidthMax to at least this value.
     */
    public int barWidthMin = 120;
    public int barWidthMax = 220;

    private static Set<SearchTarget> defaultTargets() {
        Set<SearchTarget> out = new LinkedHashSet<>();
        out.add(SearchTarget.NAME);
        out.add(SearchTarget.ID);
        return out;
    }

    public static InvSearchConfig get() {
        return instance;
    }

    /**
     * NAME counts as searched whatever the set holds, and a null set means only NAME.
     */
    public boolean searches(SearchTarget t) {
        return t == SearchTarget.NAME || (searchTargets != null && searchTargets.contains(t));
    }

    // ===== IO =====

    public static void load() {
        // At first start the file is written from the current instance, which still holds the
        // field defaults, so a complete file exists to edit.
        if (!Files.exists(PATH)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
            // Gson builds the object through the no-argument constructor, so keys missing from the
            // file keep their field initializer values. An empty file parses to null and is
            // ignored.
            InvSearchConfig loaded = GSON.fromJson(reader, InvSearchConfig.class);
            if (loaded != null) {
                loaded.sanitize();
                instance = loaded;
            }
        } catch (Exception e) {
            LOGGER.warn("[invsearch] Could not read config, using defaults", e);
        }
    }

    public static void resetToDefaults() {
        instance = new InvSearchConfig();
        save();
    }

    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            LOGGER.warn("[invsearch] Could not write config", e);
        }
    }

    /** Clamp values that came from disk and could be junk. */
    private void sanitize() {
        // An empty set is treated like a missing one, so at least NAME and ID are stored. Color
        // strings are only null-checked here; rgbOf turns bad ones into 0.
        if (searchTargets == null || searchTargets.isEmpty()) {
            searchTargets = defaultTargets();
        }
        if (dimStyle == null) dimStyle = DimStyle.DARKEN;
        if (barPosition == null) barPosition = BarPosition.BOTTOM;
        dimAlpha = clamp(dimAlpha, 0f, 1f);
        emptySlotDimFactor = clamp(emptySlotDimFactor, 0f, 1f);
        highlightFillAlpha = clamp(highlightFillAlpha, 0f, 1f);
        highlightThickness = Math.max(1, Math.min(8, highlightThickness));
        // Example: barWidthMin 10 and barWidthMax 30 become 40 and 40.
        barWidthMin = Math.max(40, barWidthMin);
        barWidthMax = Math.max(barWidthMin, barWidthMax);
        if (dimColor == null) dimColor = "#000000";
        if (highlightColor == null) highlightColor = "#FFD700";
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    // ===== color helpers =====

    /** Parse "#RRGGBB" (or "RRGGBB"), scale by alpha, return 0xAARRGGBB. */
    public static int argb(String hex, float alpha) {
        // Example: alpha 0.6 gives round(153.0) = 153 = 0x99, and with "#000000" the result is
        // 0x99000000. Values outside 0..1 are clamped first.
        int a = Math.round(clamp(alpha, 0f, 1f) * 255f);
        return (a << 24) | rgbOf(hex);
    }

    /** Parse a hex color into 0x00RRGGBB; bad input → 0. */
    public static int rgbOf(String hex) {
        if (hex == null) return 0;
        // Only one leading '#' is removed. Long.parseLong also accepts a sign, so "-1" masks to
        // 0xFFFFFF. Extra digits are cut to the low 24 bits, so "1FFD700" gives 0xFFD700.
        String cleaned = hex.startsWith("#") ? hex.substring(1) : hex;
        try {
            long parsed = Long.parseLong(cleaned, 16);
            return (int) (parsed & 0xFFFFFFL);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static String hexOf(int rgb) {
        // The value is masked to 24 bits and zero-padded in uppercase, so 0xD700 becomes
        // "#00D700".
        return String.format("#%06X", rgb & 0xFFFFFF);
    }

    /** channel 0-255 extraction: shift 16=red, 8=green, 0=blue. */
    public static int channelOf(String hex, int shift) {
        return (rgbOf(hex) >> shift) & 0xFF;
    }

    public static String withChannel(String hex, int shift, int channel) {
        int rgb = rgbOf(hex);
        // Example: withChannel("#FFD700", 8, 0x20) clears 0x00FF00 from 0xFFD700, leaving
        // 0xFF0000, then ORs in 0x2000 to give "#FF2000". The channel is masked to 8 bits, so 300
        // becomes 44.
        int cleared = rgb & ~(0xFF << shift);
        return hexOf(cleared | ((channel & 0xFF) << shift));
    }
}
