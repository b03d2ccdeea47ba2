/*
 * Unlike the game's, it has no tabs or search.
 */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in for the game's creative inventory screen. */
public class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {

    public CreativeModeInventoryScreen(AbstractContainerMenu menu) {
        super(menu, Component.literal("Creative"), 195, 136);
    }
}
