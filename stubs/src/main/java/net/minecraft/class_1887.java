// Stand-in for Minecraft's Enchantment (class_1887); enchantments are defined by data packs and known by key.
package net.minecraft;

public final class class_1887 {
    private class_1887() {
    }
}
