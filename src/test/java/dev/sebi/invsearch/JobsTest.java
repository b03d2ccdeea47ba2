package dev.sebi.invsearch;

import static dev.sebi.invsearch.config.InvSearchConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.sebi.invsearch.config.InvSearchConfig;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.fabricmc.loader.impl.Launcher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs and the rules under them: 1 to 8 typed into the stand-in game with the mod loaded by the
 * stand-in loader (once a JVM, as Mixin's state is static), 9 and 10 called directly.
 */
class JobsTest {

    private static final Path CONFIG = Path.of("config/invsearch.json");
    private static final String OPEN = "open chest 400 300 ../stubs/items.json";
    private static final String CREATIVE = "open creative 400 300 ../stubs/items.json";
    private static final String CLICK_BAR = "click 200 285";
    private static final String HINT = "editbox 112,282 176x14 hint \"Search items...\"";

    private static ClassLoader game;
    private static Object minecraft;
    private static String firstConfig;

    @BeforeEach
    void reset() throws Exception {
        if (game == null) {
            Files.deleteIfExists(CONFIG);
            game = Launcher.boot();
            firstConfig = Files.readString(CONFIG);
            minecraft = call("net.minecraft.client.Minecraft", "getInstance");
        }
        run("close", "bind key.invsearch.focus 296");
        Object state = call("dev.sebi.invsearch.client.SearchState", "get");
        state.getClass().getMethod("clear").invoke(state);
        config("{}");
    }

    /** Writes the config file and loads it, as a restart would. */
    private static void config(String json) throws Exception {
        Files.writeString(CONFIG, json);
        call("dev.sebi.invsearch.config.InvSearchConfig", "load");
    }

    private static Object call(String type, String method) throws Exception {
        return game.loadClass(type).getMethod(method).invoke(null);
    }

    private static String run(String... commands) throws Exception {
        String shown = "";
        for (String command : commands) {
            shown = (String) minecraft.getClass().getMethod("execute", String.class).invoke(minecraft, command);
        }
        return shown;
    }

    private static String fill(int i, String argb) {
        return String.format("fill %d,18 %d,34 %s", 8 + i * 18, 24 + i * 18, argb);
    }

    @Test
    void loadWritesDefaultsAndRegistersKeysAndWorldListener() throws Exception {
        assertTrue(firstConfig.contains("\"barWidthMax\": 220"));
        assertTrue(run(OPEN, CLICK_BAR, "type log", "key key.invsearch.clear").contains(HINT + " focused"));
        config("{clearOnWorldChange: true}");
        assertTrue(run(OPEN, CLICK_BAR, "type log", "world", OPEN).contains(HINT + "\n"));
    }

    @Test
    void barOnContainerScreens() throws Exception {
        assertTrue(run(OPEN).contains(HINT + "\n"));
        assertFalse(run(CREATIVE).contains("editbox"));
        config("{includeCreativeScreen: true, autoFocus: true}");
        assertTrue(run(CREATIVE).contains("editbox 102,282 195x14 hint \"Search items...\" focused"));
        config("{enabled: false}");
        assertFalse(run(OPEN).contains("editbox"));
    }

    @Test
    void barPlacement() throws Exception {
        assertTrue(run("open chest 150 150 ../stubs/items.json").contains("editbox 4,4 142x14"), "pinned, narrow");
        assertTrue(run(OPEN + " 80").contains("editbox 112,146 176x14"), "above the container");
        config("{barPosition: TOP, barWidthMin: 200}");
        assertTrue(run(OPEN).contains("editbox 100,4 200x14"));
        assertTrue(run("open chest 400 167 ../stubs/items.json").contains("editbox 100,153 200x14"), "below");
    }

    @Test
    void filteringHighlightsMatchesAndDimsTheRest() throws Exception {
        String shown = run(OPEN, CLICK_BAR, "type log");
        assertTrue(shown.contains(fill(0, "40FFD700") + "\nfill 8,18 24,19 FFFFD700\nfill 8,33 24,34 FFFFD700\n"
                + "fill 8,19 9,33 FFFFD700\nfill 23,19 24,33 FFFFD700\n" + fill(1, "99000000")));
        assertTrue(shown.contains(fill(3, "3D000000")));
        assertFalse(shown.contains("fill 116,"), "an inactive slot gets nothing");
        config("{dimStyle: DESATURATE, dimEmptySlots: false, highlightFill: false, highlightThickness: 2}");
        shown = run(OPEN);
        assertTrue(shown.contains("fill 8,18 24,20 FFFFD700\n") && shown.contains(fill(1, "99808080")));
        assertFalse(shown.contains("40FFD700") || shown.contains("fill 62,"));
    }

    @Test
    void queryLanguage() throws Exception {
        assertMatches("ingot", "4 5", "ingot !@create", "5", "\"ingot iron\"", "", "\"iron ingot", "5", "!!log", "0",
                "@#c", "", "@MINE", "0 1 2 5", "#logs", "0", "#c:ingots", "4 5", "#c:logs", "", "diamond", "1",
                "pulled", "", "mending", "");
        assertFalse(run("key key.invsearch.clear", "type ! @ # \"\"").contains("fill"), "no terms, no overlay");
        config("{searchTargets: [LORE, ENCHANTMENTS]}");
        assertMatches("pulled", "1", "sharpness", "1", "mending", "2", "diamond", "");
        config("{searchTargets: [TOOLTIP]}");
        assertMatches("pulled", "1", "sharpness 5", "1", "mending", "2");
        Field player = minecraft.getClass().getField("player");
        Object held = player.get(minecraft);
        player.set(minecraft, null);
        assertMatches("pulled", "");
        player.set(minecraft, held);
    }

    /** Pairs of a query and the slots it highlights. */
    private static void assertMatches(String... cases) throws Exception {
        for (int c = 0; c < cases.length; c += 2) {
            String shown = run(OPEN, CLICK_BAR, "key key.invsearch.clear", "type " + cases[c]);
            assertEquals(cases[c + 1], IntStream.range(0, 7).filter(i -> shown.contains(fill(i, "40FFD700")))
                    .mapToObj(String::valueOf).collect(Collectors.joining(" ")), cases[c]);
        }
    }

    @Test
    void querySurvivesReopeningAndWorldChange() throws Exception {
        run(OPEN, CLICK_BAR, "type log", "close");
        assertTrue(run(OPEN).contains("text \"log\"\n"));
        assertTrue(run("world", OPEN).contains("text \"log\"\n"));
    }

    @Test
    void keys() throws Exception {
        assertTrue(run(OPEN, CLICK_BAR, "type lo", "key E", "key 1", "key BACKSPACE").contains("text \"l\" focused"));
        assertTrue(run("key ENTER").contains("text \"l\"\ncontainer"));
        assertTrue(run("key key.invsearch.clear").contains(HINT + "\n"));
        assertTrue(run("key key.invsearch.focus").contains(HINT + " focused"));
        String shown = run("key ESCAPE");
        assertTrue(shown.contains(HINT + "\n") && !shown.contains("closed"));
        assertTrue(run("bind key.invsearch.focus -1", "key -1").contains(HINT + "\n"), "an unbound key does nothing");
        assertTrue(run("key 1").startsWith("hotbar key 1"));
        assertTrue(run("key E").startsWith("closed"));
        assertTrue(run(OPEN, CLICK_BAR, "key ESCAPE", "key ESCAPE").startsWith("closed"));
    }

    @Test
    void clicks() throws Exception {
        assertTrue(run(OPEN, CLICK_BAR).contains(HINT + " focused"));
        String shown = run("click 121 103");
        assertTrue(shown.startsWith("slot 0 clicked\n") && shown.contains(HINT + "\n"));
    }

    @Test
    void closeDropsTheBarAndFocusIsReported() throws Exception {
        run(OPEN, CLICK_BAR);
        Object screen = minecraft.getClass().getField("screen").get(minecraft);
        assertEquals(true, screen.getClass().getMethod("invsearch$isSearchBarFocused").invoke(screen));
        config("{enabled: false}");
        assertEquals(false, screen.getClass().getMethod("invsearch$isSearchBarFocused").invoke(screen));
        config("{}");
        run("close");
        assertEquals(false, screen.getClass().getMethod("invsearch$isSearchBarFocused").invoke(screen));
    }

    @Test
    void configFile() throws Exception {
        Files.deleteIfExists(CONFIG);
        load();
        assertTrue(Files.exists(CONFIG), "a first run writes the defaults");
        Files.writeString(CONFIG, "{dimAlpha: 2, emptySlotDimFactor: -1, highlightThickness: 9, barWidthMin: 10,"
                + " barWidthMax: 30, dimStyle: null, barPosition: null, dimColor: null, searchTargets: []}");
        load();
        InvSearchConfig c = get();
        assertEquals("1.0 0.0 8 40 40 DARKEN BOTTOM #000000 [NAME, ID]", c.dimAlpha + " " + c.emptySlotDimFactor + " "
                + c.highlightThickness + " " + c.barWidthMin + " " + c.barWidthMax + " " + c.dimStyle + " "
                + c.barPosition + " " + c.dimColor + " " + c.searchTargets);
        Files.writeString(CONFIG, "{dimAlpha: ");
        load();
        Files.writeString(CONFIG, "");
        load();
        assertSame(c, get(), "malformed and empty files keep the config");
        resetToDefaults();
        assertEquals(0.6f, get().dimAlpha);
        assertTrue(Files.readString(CONFIG).contains("{\n  \"enabled\": true,\n"));
    }

    @Test
    void colourHelpers() {
        assertEquals(0x40FFD700, argb("#FFD700", 0.25f));
        assertEquals(0xFF102030, argb("102030", 7f));
        assertEquals(0xFF0000, rgbOf("80FF0000"));
        assertEquals(0, rgbOf("#GG0000"));
        assertEquals("#123456", hexOf(0xFF123456));
        assertEquals(0x20, channelOf("#102030", 8));
        assertEquals("#10FF30", withChannel("#102030", 8, 255));
        assertEquals("#2C2030", withChannel("#102030", 16, 300));
    }
}
