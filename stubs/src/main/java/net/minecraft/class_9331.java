// Stand-in for Minecraft's ComponentType (class_9331): a key for a value held by an ItemStack.
package net.minecraft;

public final class class_9331<T> {
}
