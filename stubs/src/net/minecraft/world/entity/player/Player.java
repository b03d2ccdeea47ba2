package net.minecraft.world.entity.player;

/** Stand-in for the game's player: tooltips are built for one. */
public class Player {
}
