// Stand-in for Minecraft's BlockStateModelGenerator (class_4910); the mod has no blocks.
package net.minecraft;

public class class_4910 {
}
