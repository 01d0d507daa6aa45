/*
 * Holds one product identifier with its value, type, level and a multiplier.
 */
package ru.cynelin.start.server.national_catalog.domain;

public class ProductIdentifier {
    private String value;
    private String type;
    /**
     * The multiplier stays 1 when the JSON omits it.
     */
    private int multiplier = 1;
    private String level;

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public String getLevel() {
        return level;
    }

}
