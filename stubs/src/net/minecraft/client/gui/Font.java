package net.minecraft.client.gui;

/** Stand-in for the game's Font; the text loop draws no glyphs. */
public class Font {
}
