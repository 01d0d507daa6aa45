/*
 * Carries the input for ChangeTaxModeScenario: a tax mode and the source of the request, both
 * fixed at construction, plus a product that can be added afterwards through a chained setter.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.fiscalprinter.TaxMode;

/**
 * Параметры для {@link ru.vallera.viki.core.scenarios.settings.sale_rules.ChangeTaxModeScenario}
 */
public class SelectTaxModeParams {

	/**
	 * Выбранная система налогообложения
	 */
	private final TaxMode selectedTaxMode;

	/**
	 * Источник события выбора системы налогообложения
	 */
	private final SelectTaxModeSource selectTaxModeSource;

	/**
	 * Выбранный продукт
	 */
	private ProductEntity product;

	/**
	 * Neither argument is checked, so null is stored as given; the product field stays null until
	 * setProduct is called.
	 */
	public SelectTaxModeParams(TaxMode selectedTaxMode, SelectTaxModeSource selectTaxModeSource) {
		this.selectedTaxMode = selectedTaxMode;
		this.selectTaxModeSource = selectTaxModeSource;
	}

	public TaxMode getSelectedTaxMode() {
		return selectedTaxMode;
	}

	public SelectTaxModeSource getSelectTaxModeSource() {
		return selectTaxModeSource;
	}

	public ProductEntity getProduct() {
		return product;
	}

	/**
	 * Returns this so the call can follow the constructor directly, e.g. new
	 * SelectTaxModeParams(mode, SelectTaxModeSource.SALE).setProduct(p); a later call replaces the
	 * product.
	 */
	public SelectTaxModeParams setProduct(ProductEntity product) {
		this.product = product;
		return this;
	}

	public enum SelectTaxModeSource {

		SALE,

		SETTINGS

	}

}
