// Stand-in for Minecraft's WorldSavePath (class_5218): a folder of the world save.
package net.minecraft;

public record class_5218(String relativePath) {
    public static final class_5218 field_24186 = new class_5218("datapacks");
}
