// Stand-in for Minecraft's Style (class_2583): colour, bold and italic.
package net.minecraft;

public record class_2583(class_124 color, boolean bold, Boolean italic) {
    public static final class_2583 field_24360 = new class_2583(null, false, null);

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, bold, italic);
    }

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, bold, italic);
    }

    /** Host: the style with one formatting applied, as Text.formatted applies it. */
    public class_2583 withFormatting(class_124 formatting) {
        return formatting == class_124.field_1067 ? new class_2583(color, true, italic) : method_10977(formatting);
    }
}
