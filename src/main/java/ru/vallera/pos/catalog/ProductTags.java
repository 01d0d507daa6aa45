package ru.vallera.pos.catalog;

/**
 * Биты маски признаков товара (category_mask). Бит 0 - детский товар.
 */
public final class ProductTags {

	/** подакцизный товар */
	public static final short EXCISE_TAG_BITMASK = 0x02;

	private ProductTags() {
	}
}
