// Stand-in for Brigadier's LiteralCommandNode: a node matched by its exact name.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.List;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, List<CommandNode<S>> children) {
        super(literal, null, command, requirement, children);
    }
}
