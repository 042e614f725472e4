// Stand-in for Minecraft's RecipeGenerator (class_2446). Unlock criteria are named but not written.
package net.minecraft;

public abstract class class_2446 {
    protected final class_8790 field_53721;

    protected class_2446(class_7225.class_7874 registries, class_8790 exporter) {
        this.field_53721 = exporter;
    }

    public abstract void method_10419();

    protected String method_32807(class_1792 item) {
        return "has_" + item.getId().path();
    }

    protected String method_10426(class_1792 item) {
        return item.getId().toString();
    }
}
