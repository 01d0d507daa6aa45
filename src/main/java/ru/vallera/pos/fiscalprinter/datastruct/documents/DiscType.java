/*
 * Kind of discount: percent or fixed sum; Check uses SUMMA.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

public enum DiscType {
    PERCENT, SUMMA; 
}
