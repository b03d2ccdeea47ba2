/*
 * Holds the parsed terms and tests an ItemStack against all of them. A term passes when its test
 * result differs from its negated flag. TEXT terms always check the hover name and then the extra
 * targets enabled in InvSearchConfig. NAMESPACE terms check the item's registry namespace, and TAG
 * terms check the item's tags. Term values arrive already lowercased from QueryParser, and every
 * comparison is a lowercase substring test.
 */
package dev.sebi.invsearch.query;

import dev.sebi.invsearch.config.InvSearchConfig;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** A parsed search: a set of terms that must all match (AND semantics). */
public final class SearchQuery {

    public enum Kind {
        /** Plain word — non-empty text search honoring the configured {@link InvSearchConfig.SearchTarget}s. */
        TEXT,
        /** {@code @namespace} — item namespace must contain the value. */
        NAMESPACE,
        /** {@code #tag} — item must carry a tag whose path or location contains the value. */
        TAG
    }

    /** One parsed search term. */
    public record Term(Kind kind, String value, boolean negated) {
    }

    /**
     * This may be null when parsed from null input.
     */
    private final String raw;
    private final List<Term> terms;

    public SearchQuery(String raw, List<Term> terms) {
        this.raw = raw;
        this.terms = terms;
    }

    public String raw() {
        return this.raw;
    }

    /** True when no term could be derived from the input (blank, whitespace, or lone prefixes). */
    public boolean isEmpty() {
        return this.terms.isEmpty();
    }

    /** True when the stack satisfies every term. An empty query matches nothing. */
    public boolean matches(ItemStack stack) {
        // An empty stack never matches, even for a query made only of negated terms.
        if (this.terms.isEmpty() || stack == null || stack.isEmpty()) return false;
        for (Term term : this.terms) {
            boolean hit = switch (term.kind()) {
                case TEXT -> matchesText(stack, term.value());
                case NAMESPACE -> matchesNamespace(stack, term.value());
                case TAG -> matchesTag(stack, term.value());
            };
            // Example: "!sword" on an iron sword gives hit true and negated true, so it fails.
            // Plain "sword" on dirt gives hit false and negated false, so it also fails.
            if (hit == term.negated()) return false;
        }
        return true;
    }

    private static boolean matchesNamespace(ItemStack stack, String value) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // This is a substring test, so "@mine" matches the "minecraft" namespace.
        return id != null && id.getNamespace().toLowerCase(Locale.ROOT).contains(value);
    }

    private static boolean matchesTag(ItemStack stack, String value) {
        return stack.typeHolder().tags().anyMatch(tag -> {
            // Match against the tag path and the full tag id, so namespace-qualified input works too.
            Identifier id = tag.location();
            return id.getPath().toLowerCase(Locale.ROOT).contains(value)
                    || id.toString().toLowerCase(Locale.ROOT).contains(value);
        });
    }

    private static boolean matchesText(ItemStack stack, String value) {
        InvSearchConfig config = InvSearchConfig.get();

        // The hover name is checked even when the target set lacks NAME, matching searches()
        // treating NAME as always on.
        if (contains(stack.getHoverName(), value)) return true;

        if (config.searches(InvSearchConfig.SearchTarget.ID)) {
            Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            // The full id is "namespace:path", so "minecraft:dia" matches through the second test
            // only.
            if (id != null && (id.getPath().toLowerCase(Locale.ROOT).contains(value)
                    || id.toString().toLowerCase(Locale.ROOT).contains(value))) {
                return true;
            }
        }

        if (config.searches(InvSearchConfig.SearchTarget.LORE)) {
            ItemLore lore = stack.get(DataComponents.LORE);
            if (lore != null) {
                for (Component line : lore.lines()) {
                    if (contains(line, value)) return true;
                }
            }
        }

        if (config.searches(InvSearchConfig.SearchTarget.ENCHANTMENTS) && matchesEnchantments(stack, value)) {
            return true;
        }

        // The tooltip is built anew for each call, so this costly check runs only after every
        // cheaper target has missed.
        return config.searches(InvSearchConfig.SearchTarget.TOOLTIP) && matchesTooltip(stack, value);
    }

    private static boolean matchesEnchantments(ItemStack stack, String value) {
        if (enchantmentsContain(stack.get(DataComponents.ENCHANTMENTS), value)) return true;
        // Stored enchantments are checked as well, so items that store enchantments, such as
        // enchanted books, match too.
        return enchantmentsContain(stack.get(DataComponents.STORED_ENCHANTMENTS), value);
    }

    private static boolean enchantmentsContain(ItemEnchantments enchantments, String value) {
        if (enchantments == null || enchantments.isEmpty()) return false;
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            Holder<Enchantment> holder = entry.getKey();
            // The registered name contains the namespaced id, and getFullname gives the display
            // name with the level, so either form of the text can match.
            if (holder.getRegisteredName().toLowerCase(Locale.ROOT).contains(value)) return true;
            if (contains(Enchantment.getFullname(holder, entry.getIntValue()), value)) return true;
        }
        return false;
    }

    private static boolean matchesTooltip(ItemStack stack, String value) {
        Minecraft minecraft = Minecraft.getInstance();
        // With no player, for example before a world is joined, the tooltip target never matches.
        if (minecraft.player == null) return false;
        // Without a loaded level, the EMPTY context is used instead of one built from the level.
        Item.TooltipContext context = minecraft.level == null
                ? Item.TooltipContext.EMPTY
                : Item.TooltipContext.of(minecraft.level);
        for (Component line : stack.getTooltipLines(context, minecraft.player, TooltipFlag.NORMAL)) {
            if (contains(line, value)) return true;
        }
        return false;
    }

    private static boolean contains(Component component, String value) {
        // A null component counts as no match.
        return component != null && component.getString().toLowerCase(Locale.ROOT).contains(value);
    }
}
