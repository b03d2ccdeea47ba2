package net.minecraft.client.multiplayer;

/** Stand-in for the game's client world: a new one on every world change. */
public class ClientLevel {
}
