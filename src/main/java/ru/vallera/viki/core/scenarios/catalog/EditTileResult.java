/*
 * Mutable holder for a tile's edited name, amount and price, filled by chaining the setters, each
 * of which returns the same instance.
 */
package ru.vallera.viki.core.scenarios.catalog;

public class EditTileResult {
    private String tileName;
    /**
     * Stays null until its setter is called, so an unset amount is distinguishable from zero.
     */
    private Long tileAmount;
    private Long tilePrice;

    public String getTileName() {
        return tileName;
    }

    public EditTileResult setTileName(String tileName) {
        this.tileName = tileName;
        return this;
    }

    public Long getTileAmount() {
        return tileAmount;
    }

    public EditTileResult setTileAmount(Long tileAmount) {
        this.tileAmount = tileAmount;
        return this;
    }

    public Long getTilePrice() {
        return tilePrice;
    }

    public EditTileResult setTilePrice(Long tilePrice) {
        this.tilePrice = tilePrice;
        return this;
    }
}
