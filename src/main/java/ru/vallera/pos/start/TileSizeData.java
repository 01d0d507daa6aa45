package ru.vallera.pos.start;

/**
 * Размеры плитки каталога для выбранного формата
 */
public class TileSizeData {

    private final double width;
    private final double height;
    private final double nameHeight;
    private final int nameRowsCount;
    private final int thumbFontSize;
    private final int nameFontSize;
    private final int nameHeightGroup;
    private final int thumbFontSizeGroup;

    public TileSizeData(double width, double height, double nameHeight, int nameRowsCount,
                        int thumbFontSize, int nameFontSize, int nameHeightGroup, int thumbFontSizeGroup) {
        this.width = width;
        this.height = height;
        this.nameHeight = nameHeight;
        this.nameRowsCount = nameRowsCount;
        this.thumbFontSize = thumbFontSize;
        this.nameFontSize = nameFontSize;
        this.nameHeightGroup = nameHeightGroup;
        this.thumbFontSizeGroup = thumbFontSizeGroup;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getNameHeight() {
        return nameHeight;
    }

    public int getNameRowsCount() {
        return nameRowsCount;
    }

    public int getThumbFontSize() {
        return thumbFontSize;
    }

    public int getNameFontSize() {
        return nameFontSize;
    }

    public int getNameHeightGroup() {
        return nameHeightGroup;
    }

    public int getThumbFontSizeGroup() {
        return thumbFontSizeGroup;
    }
}
