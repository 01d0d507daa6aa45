/*
 * Callbacks bracketing goods processing: one at its start, one at its end.
 */
package ru.vallera.pos.catalog;

public interface CatalogEvent {
	void goodsStartProcessing();
	void goodsStopProcessing();
}
