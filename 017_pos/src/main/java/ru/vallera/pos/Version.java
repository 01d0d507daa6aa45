/*
 * Holds a fixed application version string and returns it unchanged through getVersion.
 */
package ru.vallera.pos;

public class Version {
    private static final String version = "1.16.0";

    public static String getVersion() {
        return version;
    }
}
