// Stand-in for Minecraft's Item (class_1792) and its Settings (class_1793): an item knows its registry key.
package net.minecraft;

public class class_1792 {
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        this.key = settings.key;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    public int method_7882() {
        return 64;
    }

    /** Host: the id the item was registered under. */
    public class_2960 getId() {
        return key.method_29177();
    }

    public static class class_1793 {
        private class_5321<class_1792> key;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}
