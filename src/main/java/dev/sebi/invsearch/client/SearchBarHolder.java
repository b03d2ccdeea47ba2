package dev.sebi.invsearch.client;

/** Added to every container screen by the mixin, so other code can ask about its search bar. */
public interface SearchBarHolder {

    /** False when the screen has no bar, as when the mod is disabled. */
    boolean invsearch$isSearchBarFocused();
}
