package ru.vallera.pos.start;

import java.util.stream.Stream;

/**
 * Формат плиток каталога: тип, формат сетки (столбцы x строки), описание и размеры плитки.
 */
public enum TilesSizeType {
    LARGE("large", "4x3", "Крупные плитки (4×3)", 4, 3, new TileSizeData(152, 152, 56, 2, 56, 56, 60, 120)),
    MEDIUM("medium", "5x4", "Средние плитки (5×4)", 5, 4, new TileSizeData(120, 120, 44, 2, 44, 44, 48, 96)),
    SMALL("small", "6x5", "Мелкие плитки (6×5)", 6, 5, new TileSizeData(98, 98, 36, 2, 36, 36, 40, 80));

    private final String type;
    private final String format;
    private final String description;
    private final int columns;
    private final int rows;
    private final TileSizeData tileSizeData;

    TilesSizeType(String type, String format, String description, int columns, int rows, TileSizeData tileSizeData) {
        this.type = type;
        this.format = format;
        this.description = description;
        this.columns = columns;
        this.rows = rows;
        this.tileSizeData = tileSizeData;
    }

    /**
     * @param value тип (large), формат (4x3) или имя константы; регистр не важен
     * @return формат или null, если значение не распознано
     */
    public static TilesSizeType parse(String value) {
        return Stream.of(values())
                .filter(t -> t.name().equalsIgnoreCase(value) || t.type.equalsIgnoreCase(value) || t.format.equalsIgnoreCase(value))
                .findFirst()
                .orElse(null);
    }

    public String getType() {
        return type;
    }

    public String getFormat() {
        return format;
    }

    public String getDescription() {
        return description;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public TileSizeData getTileSizeData() {
        return tileSizeData;
    }
}
