// Stand-in for Minecraft's DataProvider (class_2405): one generator of data files.
package net.minecraft;

public interface class_2405 {
    String method_10321();

    /** Host: generates this provider's files. */
    void run();
}
