// Stand-in for Minecraft's ItemStack (class_1799): an item, a count, components and enchantments.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    private final class_9304 enchantments = new class_9304(new LinkedHashMap<>());

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public int method_7914() {
        return item == null ? 64 : item.method_7882();
    }

    public void method_7933(int amount) {
        if (this != field_8037) {
            count += amount;
        }
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /**
     * Copies an empty stack too, where Minecraft's copy of an empty stack returns the shared empty
     * stack.
     */
    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        copy.enchantments.levels().putAll(enchantments.levels());
        return copy;
    }

    /**
     * Compares the stored item even when the count is zero, where Minecraft treats an empty stack
     * as air.
     */
    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        return (T) components.get(type);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    public class_9304 method_58657() {
        return enchantments;
    }

    /** Host: whether the other stack can join this one (same item, components and enchantments). */
    public boolean canStackWith(class_1799 other) {
        return item == other.item && components.equals(other.components) && enchantments.equals(other.enchantments);
    }

    @Override
    public String toString() {
        return count + " " + item.getId();
    }
}
