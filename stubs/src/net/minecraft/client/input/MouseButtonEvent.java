package net.minecraft.client.input;

/** Stand-in for the game's MouseButtonEvent: where the button went down. */
public record MouseButtonEvent(double x, double y, int button) {
}
