// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by its fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import java.util.List;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public boolean parse(String word, CommandContext<S> context) {
        return literal.equals(word);
    }

    @Override
    public void suggest(String partial, CommandContext<S> context, List<String> suggestions) {
        // Matches the typed prefix case-sensitively, where Brigadier's LiteralCommandNode compares
        // lower-cased text.
        if (literal.startsWith(partial)) {
            suggestions.add(literal);
        }
    }
}
