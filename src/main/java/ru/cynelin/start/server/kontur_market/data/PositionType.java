/*
 * Kinds of receipt line; setProductId picks product or freeSale depending on whether the id
 * parses.
 */
package ru.cynelin.start.server.kontur_market.data;

public enum PositionType {
    product, freeSale, prepaidCorrection
}
