/*
 * Lists packaging levels, each with a Russian description and an optional comment. Incoming names
 * are mapped to constants, with UNIT as the fallback.
 */
package ru.cynelin.start.server.hub.domain;

import java.util.Arrays;

public enum PackageType {
    UNIT("Единица товара", "Товарная упаковка"),
    GROUP("Групповая упаковка", "Групповая упаковка"),
    LEVEL1("Упаковка 1-го уровня", "Транспортная упаковка 1-го уровня"),
    LEVEL2("Упаковка 2-го уровня", "Транспортная упаковка 2-го уровня (на данный момент это SSCC)"),
    LEVEL3("Упаковка 3-го уровня"),
    LEVEL4("Упаковка 4-го уровня"),
    LEVEL5("Упаковка 5-го уровня"),
    BUNDLE("Комплект"),
    АТК("Агрегированный таможенный код"),
    SET("Набор");

    PackageType(String description, String comment) {
        this.description = description;
        this.comment = comment;
    }

    /**
     * Constants declared with a single argument get a null comment.
     */
    PackageType(String description) {
        this(description, null);
    }

    /**
     * Matches the constant name ignoring case. For example, "level2" gives LEVEL2, while null or
     * an unknown name such as "box" gives UNIT.
     */
    public static PackageType ofName(String value) {
        return Arrays.stream(values())
                .filter(v -> v.name().equalsIgnoreCase(value))
                .findFirst()
                .orElse(UNIT);
    }

    public String getDescription() {
        return description;
    }

    private final String description;

    public String getComment() {
        return comment;
    }

    private final String comment;
}
