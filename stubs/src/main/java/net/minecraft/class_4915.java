// Stand-in for Minecraft's ItemModelGenerator (class_4915): writes assets/<ns>/models/item/<path>.json.
package net.minecraft;

import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;

public class class_4915 {
    private final FabricDataOutput output;

    public class_4915(FabricDataOutput output) {
        this.output = output;
    }

    /**
     * Writes only the model file, while the game's generator also records the item's model
     * definition.
     */
    public void method_65442(class_1792 item, class_4943 model) {
        class_2960 id = item.getId();
        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", id.namespace() + ":item/" + id.path());
        JsonObject json = new JsonObject();
        json.addProperty("parent", model.parent());
        json.add("textures", textures);
        output.writeJson("assets/" + id.namespace() + "/models/item/" + id.path() + ".json", json);
    }
}
