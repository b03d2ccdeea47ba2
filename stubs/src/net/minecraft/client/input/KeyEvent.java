package net.minecraft.client.input;

/** Stand-in for the game's KeyEvent: a GLFW key code with its scan code and modifiers. */
public record KeyEvent(int key, int scancode, int modifiers) {
}
