// Stand-in: small working replacement of Mojang's Brigadier (completions collector).
package com.mojang.brigadier.suggestion;

import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final TreeSet<String> texts = new TreeSet<>(); // sorted, no duplicates

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public String getRemaining() {
        return input.substring(start);
    }

    /**
     * Unlike Brigadier, which skips a text equal to getRemaining(), this stub keeps it.
     */
    public SuggestionsBuilder suggest(String text) {
        texts.add(text);
        return this;
    }

    public Suggestions build() {
        return new Suggestions(texts.stream().map(Suggestion::new).toList());
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
