// Stand-in for Minecraft's RecipeCategory (class_7800).
package net.minecraft;

/**
 * Only misc, of the game's recipe categories.
 */
public enum class_7800 {
    field_40642("misc");

    private final String name;

    class_7800(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
