/*
 * Holds an item, a name and components but no count, unlike the game's ItemStack, and is built
 * from item-file entries.
 */
package net.minecraft.world.item;

import it.unimi.dsi.fastutil.objects.*;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.enchantment.*;

/** Stand-in for the game's ItemStack: an item, its hover name and its data components. */
public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null, null, Map.of());

    private final Item item;
    private final Component hoverName;
    private final Map<DataComponentType<?>, Object> components;

    private ItemStack(Item item, Component hoverName, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.hoverName = hoverName;
        this.components = components;
    }

    /**
     * Empty only when there is no item; the game also counts air and a zero count as empty.
     */
    public boolean isEmpty() { return item == null; }

    public Item getItem() { return item; }

    public Holder<Item> typeHolder() { return item.holder(); }

    public Component getHoverName() { return hoverName; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    /**
     * Ignores its arguments and gives only the name, enchantment lines and lore, none of the other
     * lines the game builds.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>(List.of(hoverName));
        for (DataComponentType<ItemEnchantments> type : List.of(DataComponents.ENCHANTMENTS, DataComponents.STORED_ENCHANTMENTS)) {
            ItemEnchantments enchantments = get(type);
            if (enchantments == null) continue;
            enchantments.entrySet().forEach(e -> lines.add(Enchantment.getFullname(e.getKey(), e.getIntValue())));
        }
        ItemLore lore = get(DataComponents.LORE);
        if (lore != null) lines.addAll(lore.lines());
        return lines;
    }

    /** Stands in for the game's item codec: one slot of an items file, with no id an empty one. */
    public record Entry(String id, String name, List<String> tags, List<String> lore,
                        Map<String, Integer> enchantments, Map<String, Integer> stored, boolean inactive) {

        public ItemStack stack() {
            if (id == null) return EMPTY;
            Identifier key = Identifier.parse(id);
            Set<TagKey<Item>> tagKeys = new HashSet<>();
            if (tags != null) tags.forEach(tag -> tagKeys.add(new TagKey<>(Identifier.parse(tag))));
            Map<DataComponentType<?>, Object> parts = new HashMap<>();
            if (lore != null) parts.put(DataComponents.LORE, new ItemLore(lore.stream().map(Component::literal).toList()));
            if (enchantments != null) parts.put(DataComponents.ENCHANTMENTS, enchantments(enchantments));
            if (stored != null) parts.put(DataComponents.STORED_ENCHANTMENTS, enchantments(stored));
            // The game shows the translated item name; the stand-in has no translations of items.
            Component hoverName = Component.literal(name != null ? name : key.getPath().replace('_', ' '));
            return new ItemStack(new Item(key, new Holder<>(key.toString(), tagKeys)), hoverName, parts);
        }

        private static ItemEnchantments enchantments(Map<String, Integer> levels) {
            Object2IntMap<Holder<Enchantment>> map = new Object2IntLinkedOpenHashMap<>();
            levels.forEach((id, level) -> map.put(new Holder<>(Identifier.parse(id).toString(), Set.of()), (int) level));
            return new ItemEnchantments(map);
        }
    }
}
