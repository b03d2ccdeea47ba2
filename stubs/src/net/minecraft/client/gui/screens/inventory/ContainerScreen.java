package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in for the game's chest screen: rows of nine slots above the player's inventory. */
public class ContainerScreen extends AbstractContainerScreen<AbstractContainerMenu> {

    public ContainerScreen(AbstractContainerMenu menu, Component title, int rows) {
        super(menu, title, 176, 114 + rows * 18);
    }
}
