package ru.vallera.pos.catalog;

import java.util.Set;

/**
 * Краткие сведения о товаре для списков поиска, без загрузки сущности товара целиком.
 */
public interface ProductBaseInfo {

	/** @return код товара */
	String getItem();

	String getName();

	/** @return основной штрихкод */
	String getBarcode();

	/** @return все штрихкоды товара */
	Set<String> getBarcodes();

	/** @return артикулы товара */
	Set<String> getArticles();

	/** @return цена, копейки */
	long getPrice();

	/** @return true для весового товара */
	boolean isWeight();

	double getPrecision();

	String getMeasureCode();

	boolean isMarked();
}
