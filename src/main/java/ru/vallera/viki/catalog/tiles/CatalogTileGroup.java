package ru.vallera.viki.catalog.tiles;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Группа плиток каталога (вкладка или вложенная группа) - сетка rows x columns. Особая сводная вкладка
 * (summarize mode) не хранится в базе и плиток не содержит.
 */
public class CatalogTileGroup {

    /** Название сводной вкладки */
    static final String SUMMARIZE_NAME = "Все";

    private final boolean summarizeMode;
    private final int orderNumber;
    private final CatalogTile[][] tiles;
    private Integer groupId;
    private String name;

    /** Сводная вкладка */
    public CatalogTileGroup(boolean summarizeMode) {
        this.summarizeMode = summarizeMode;
        this.orderNumber = -1;
        this.tiles = new CatalogTile[0][0];
    }

    /** Группа с пустыми плитками */
    public CatalogTileGroup(int orderNumber, int rows, int columns) {
        this.summarizeMode = false;
        this.orderNumber = orderNumber;
        this.groupId = orderNumber;
        this.tiles = new CatalogTile[rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                tiles[row][column] = new CatalogTile(orderNumber, row, column);
            }
        }
    }

    public boolean isSummarizeMode() {
        return summarizeMode;
    }

    public boolean notSummarizeMode() {
        return !summarizeMode;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public CatalogTileGroup setName(String name) {
        this.name = name;
        return this;
    }

    /** Название для вкладки: заданное, а без него - номер группы (сводная вкладка - "Все") */
    public String getDisplayName() {
        if (summarizeMode) {
            return SUMMARIZE_NAME;
        }
        return StringUtils.isNotBlank(name) ? name : String.valueOf(orderNumber + 1);
    }

    /** Плитка в строке row и столбце column */
    public CatalogTile getTile(int row, int column) {
        return tiles[row][column];
    }

    /** Ставит плитку на ее место в сетке */
    public void setTile(CatalogTile tile) {
        tiles[tile.getRowIndex()][tile.getColumnIndex()] = tile;
    }

    /** Все плитки построчно */
    public List<CatalogTile> getTiles() {
        List<CatalogTile> result = new ArrayList<>();
        for (CatalogTile[] row : tiles) {
            for (CatalogTile tile : row) {
                result.add(tile);
            }
        }
        return result;
    }
}
