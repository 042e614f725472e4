// Stand-in for Minecraft's EntityAttributes (class_5134): the one attribute the mod uses.
package net.minecraft;

public enum class_5134 {
    field_23716
}
