// Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes that parses and runs commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<CommandNode<S>> roots = new ArrayList<>();

    /**
     * Each registered literal becomes a separate root, and two with the same name are not merged
     * as in Brigadier; execute picks the first one registered.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        roots.add(node);
        return node;
    }

    /**
     * Walks the tree token by token: a visible literal of the same name first, else a visible
     * argument node that parses the token. The last node reached must have a command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<CommandNode<S>> children = roots;
        CommandNode<S> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String token : tokenize(input)) {
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            for (CommandNode<S> child : children) {
                if (child.getType() == null && child.getName().equals(token) && child.canUse(source)) {
                    next = child;
                    break;
                }
            }
            for (CommandNode<S> child : children) {
                if (next != null) {
                    break;
                }
                if (child.getType() != null && child.canUse(source)) {
                    try {
                        arguments.put(child.getName(), child.getType().parse(token));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
            }
            if (next == null) {
                throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            node = next;
            children = next.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Splits on spaces and unquotes any token that starts with a double quote, whatever node reads
     * it, whereas Brigadier lets each argument type read the input itself.
     */
    private static List<String> tokenize(String input) throws CommandSyntaxException {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < input.length()) {
            if (input.charAt(i) == ' ') {
                i++;
            } else if (input.charAt(i) == '"') {
                int end = input.indexOf('"', i + 1);
                if (end < 0) {
                    throw new CommandSyntaxException("Unclosed quoted string");
                }
                tokens.add(input.substring(i + 1, end));
                i = end + 1;
            } else {
                int end = input.indexOf(' ', i);
                end = end < 0 ? input.length() : end;
                tokens.add(input.substring(i, end));
                i = end;
            }
        }
        return tokens;
    }
}
