// Stand-in for Minecraft's RecipeGenerator (class_2446): names the unlock criteria of the recipes it builds.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public abstract class class_2446 {
    protected final class_8790 field_53721;

    protected class_2446(class_7225.class_7874 registries, class_8790 exporter) {
        this.field_53721 = exporter;
    }

    public abstract void method_10419();

    protected String method_32807(class_1792 item) {
        return "has_" + item.getId().path();
    }

    /** The criterion met when the item enters the player's inventory. */
    protected JsonObject method_10426(class_1792 item) {
        JsonObject predicate = new JsonObject();
        predicate.addProperty("items", item.getId().toString());
        JsonArray items = new JsonArray();
        items.add(predicate);
        JsonObject conditions = new JsonObject();
        conditions.add("items", items);
        JsonObject criterion = new JsonObject();
        criterion.addProperty("trigger", "minecraft:inventory_changed");
        criterion.add("conditions", conditions);
        return criterion;
    }
}
