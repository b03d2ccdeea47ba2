package net.minecraft.client;

import com.google.gson.Gson;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientWorldEvents;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.input.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game client: a text loop on standard input in place of the window. After each
 * command it prints what the screen did itself, then what it shows.
 */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public Player player = new Player();
    public ClientLevel level = new ClientLevel();
    public Screen screen;
    private int width;
    private int height;
    private final StringBuilder events = new StringBuilder();

    public static Minecraft getInstance() { return INSTANCE; }

    public static void main(String[] args) throws IOException {
        System.out.println("commands: open, type, key, click, close, world, bind, quit (see the README)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.isBlank() && !line.trim().equals("quit"); line = in.readLine()) {
            System.out.print(INSTANCE.execute(line));
        }
    }

    /** Screens report here what they did themselves. */
    public void say(String event) { events.append(event).append('\n'); }

    public void setScreen(Screen next) {
        if (screen != null) {
            screen.removed();
            if (next == null) say("closed");
        }
        screen = next;
        if (next != null) next.init(width, height);
    }

    public String execute(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "open" -> {
                    width = Integer.parseInt(words[2]);
                    height = Integer.parseInt(words[3]);
                    setScreen(open(words[1], Path.of(words[4]), words.length > 5 ? Integer.parseInt(words[5]) : 0));
                }
                case "type" -> line.stripLeading().substring(5).chars().forEach(c -> screen.charTyped((char) c));
                case "key" -> screen.keyPressed(new KeyEvent(keyCode(words[1]), 0, 0));
                case "click" -> screen.mouseClicked(new MouseButtonEvent(
                        Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0), false);
                case "close" -> screen.onClose();
                case "world" -> {
                    level = new ClientLevel();
                    ClientWorldEvents.AFTER_CLIENT_WORLD_CHANGE.invoker().afterWorldChange(this, level);
                    say("world changed");
                }
                case "bind" -> mapping(words[1]).orElseThrow().key = Integer.parseInt(words[2]);
                default -> say("unknown command");
            }
        } catch (Exception e) {
            say("error: " + e);
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (screen != null) screen.extractRenderState(graphics);
        String shown = events + (screen == null ? "no screen\n" : graphics.toString());
        events.setLength(0);
        return shown;
    }

    private Optional<KeyMapping> mapping(String name) {
        return keyMappings.stream().filter(m -> m.getName().equals(name)).findFirst();
    }

    private int keyCode(String name) {
        return mapping(name).map(m -> m.key).orElseGet(() -> switch (name) {
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            // GLFW codes of letters and digits are their upper-case characters.
            default -> name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : Integer.parseInt(name);
        });
    }

    private static Screen open(String kind, Path items, int shift) throws IOException {
        ItemStack.Entry[] entries;
        try (Reader reader = Files.newBufferedReader(items)) {
            entries = new Gson().fromJson(reader, ItemStack.Entry[].class);
        }
        AbstractContainerMenu menu = new AbstractContainerMenu() { };
        for (int i = 0; i < entries.length; i++) {
            menu.slots.add(new Slot(entries[i].stack(), 8 + i % 9 * 18, 18 + i / 9 * 18, !entries[i].inactive()));
        }
        AbstractContainerScreen<?> screen = kind.equals("creative") ? new CreativeModeInventoryScreen(menu)
                : new AbstractContainerScreen<>(menu, Component.literal("Chest"), 176, 114 + (entries.length + 8) / 9 * 18) { };
        screen.topShift = shift;
        return screen;
    }
}
