/*
 * Turns raw search text into a SearchQuery. tokenize splits the text on spaces, with double quotes
 * grouping words into one token. toTerm then strips negation and kind prefixes, lowercases the
 * value and discards empty terms. The raw text is passed through unchanged.
 */
package dev.sebi.invsearch.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class QueryParser {

    private QueryParser() {
    }

    public static SearchQuery parse(String raw) {
        List<SearchQuery.Term> terms = new ArrayList<>();
        for (String token : tokenize(raw)) {
            SearchQuery.Term term = toTerm(token);
            if (term != null) terms.add(term);
        }
        // raw is stored as given, including null, which yields no terms.
        return new SearchQuery(raw, terms);
    }

    /**
     * Splits on spaces; {@code "double quotes"} group words into one token. Quote characters
     * never appear in the token itself.
     */
    private static List<String> tokenize(String raw) {
        List<String> tokens = new ArrayList<>();
        if (raw == null) return tokens;
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        // wasQuoted makes a token that contained a quote count even when it is empty, for example
        // from a bare "".
        boolean wasQuoted = false;
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '"') {
                // Quotes can toggle mid-token: ab"c d"e becomes the single token abc de.
                quoted = !quoted;
                wasQuoted = true;
                continue;
            }
            // Only the space character splits tokens; tabs stay inside a token, and runs of spaces
            // produce no empty tokens.
            if (c == ' ' && !quoted) {
                flush(tokens, current, wasQuoted);
                wasQuoted = false;
                continue;
            }
            current.append(c);
        }
        // An unterminated trailing quote contributes its content as ordinary text.
        flush(tokens, current, wasQuoted);
        return tokens;
    }

    private static void flush(List<String> tokens, StringBuilder current, boolean wasQuoted) {
        // A quoted token is flushed even when empty; toTerm drops empty values later.
        if (current.length() > 0 || wasQuoted) {
            tokens.add(current.toString());
            current.setLength(0);
        }
    }

    private static SearchQuery.Term toTerm(String token) {
        String value = token;
        boolean negated = false;
        // Each '!' flips negation, so "!!x" is not negated.
        while (value.startsWith("!")) {
            negated = !negated;
            value = value.substring(1);
        }

        SearchQuery.Kind kind = SearchQuery.Kind.TEXT;
        // Only one kind prefix is read after the '!' run: "@#x" is NAMESPACE with value "#x", and
        // "#!x" is TAG with value "!x".
        if (value.startsWith("@")) {
            kind = SearchQuery.Kind.NAMESPACE;
            value = value.substring(1);
        } else if (value.startsWith("#")) {
            kind = SearchQuery.Kind.TAG;
            value = value.substring(1);
        }

        // Trimming drops padding that came from quotes, so " a " becomes "a". A lone "@", "#" or
        // "!" leaves an empty value and yields no term.
        value = value.trim().toLowerCase(Locale.ROOT);
        if (value.isEmpty()) return null;

        return new SearchQuery.Term(kind, value, negated);
    }
}
