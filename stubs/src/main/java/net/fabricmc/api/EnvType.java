// Stand-in for Fabric Loader's EnvType: which side this process is.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
