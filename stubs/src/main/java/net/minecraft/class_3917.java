// Stand-in for Minecraft's ScreenHandlerType (class_3917).
package net.minecraft;

public enum class_3917 {
    field_17326
}
