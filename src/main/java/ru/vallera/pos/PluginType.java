/*
 * Plugin categories, each with a base name string, for example FISCAL to fiscalPrinter, returned
 * by getBaseName.
 */
package ru.vallera.pos;

public enum PluginType {
    GOODS("catalog"), PAYMENTS("cash"), FISCAL("fiscalPrinter");

    private String baseName;

    PluginType(String baseName) {
        this.baseName = baseName;
    }

    public String getBaseName() {
        return baseName;
    }
}
