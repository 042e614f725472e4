// Stand-in for Minecraft's RegistryWrapper (class_7225) with its WrapperLookup and Impl; they carry no entries.
package net.minecraft;

public interface class_7225 {
    final class class_7874 {
        public <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryRef) {
            return new class_7226<>();
        }
    }

    final class class_7226<T> {
    }
}
