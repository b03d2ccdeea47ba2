package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** Stand-in for the game's ItemStack: an item, its hover name and its data components. */
public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null, null, Map.of());

    private final Item item;
    private final Component hoverName;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item, Component hoverName, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.hoverName = hoverName;
        this.components = components;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public Item getItem() {
        return item;
    }

    public Holder<Item> typeHolder() {
        return item.holder;
    }

    public Component getHoverName() {
        return hoverName;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    /** The name, then the enchantment lines (applied and stored), then the lore. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>(List.of(hoverName));
        for (ItemEnchantments enchantments : new ItemEnchantments[] {
                get(DataComponents.ENCHANTMENTS), get(DataComponents.STORED_ENCHANTMENTS)}) {
            if (enchantments == null) continue;
            enchantments.entrySet().forEach(e -> lines.add(Enchantment.getFullname(e.getKey(), e.getIntValue())));
        }
        ItemLore lore = get(DataComponents.LORE);
        if (lore != null) lines.addAll(lore.lines());
        return lines;
    }
}
