/*
 * Tells whether a tile in the file is a group or a product.
 */
package ru.vallera.viki.catalog.exchange;

public enum FastTileType {
    GROUP,
    PRODUCT;
}
