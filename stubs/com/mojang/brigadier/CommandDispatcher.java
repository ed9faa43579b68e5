// Plain stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.name, command);
    }

    // Host: walks the literal words of the line and runs the deepest command.
    public int execute(String line, S source) {
        Map<String, LiteralArgumentBuilder<S>> children = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : line.trim().split(" +")) {
            node = children.get(word);
            // Unknown words throw IllegalArgumentException here, where Brigadier throws
            // CommandSyntaxException.
            if (node == null) throw new IllegalArgumentException("Unknown command word: " + word);
            children = node.children;
        }
        if (node.command == null) throw new IllegalArgumentException("Incomplete command: " + line);
        return node.command.run(new CommandContext<>(source));
    }
}
