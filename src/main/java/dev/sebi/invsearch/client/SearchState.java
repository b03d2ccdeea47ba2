package dev.sebi.invsearch.client;

import dev.sebi.invsearch.query.QueryParser;
import dev.sebi.invsearch.query.SearchQuery;

import net.minecraft.world.item.ItemStack;

/** The one query that every screen shares, so it survives re-init and reopening. */
public final class SearchState {

    private static final SearchState INSTANCE = new SearchState();

    private SearchQuery query = QueryParser.parse("");

    private SearchState() {
    }

    public static SearchState get() {
        return INSTANCE;
    }

    public String query() {
        return query.raw();
    }

    public void setQuery(String raw) {
        query = QueryParser.parse(raw);
    }

    public void clear() {
        setQuery("");
    }

    /** A query with no terms draws nothing. */
    public boolean isActive() {
        return !query.isEmpty();
    }

    public boolean matches(ItemStack stack) {
        return query.matches(stack);
    }
}
