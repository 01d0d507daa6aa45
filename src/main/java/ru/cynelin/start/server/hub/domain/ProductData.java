/*
 * Product node for the Kabinet product interface. It wraps a ProductMeta, an optional index fixed
 * at construction and an optional parent link, and its equality depends on meta alone.
 */
package ru.cynelin.start.server.hub.domain;

import java.io.Serializable;
import java.util.Objects;

import ru.vallera.pos.kabinet.KabinetProductData;

public class ProductData implements KabinetProductData, Serializable {
	private static final long serialVersionUID = 967141647437827541L;
	private final String index;

	private ProductMeta meta;
	private ProductData parent;

	public ProductMeta getMeta() {
		return meta;
	}

	/**
	 * Package-private, so only code in this package can set an index; the public constructor
	 * leaves both meta and index null.
	 */
	ProductData(ProductMeta meta, String index) {
		this.meta = meta;
		this.index = index;
	}

	ProductData(ProductMeta meta) {
		this(meta, null);
	}

	public ProductData() {
		this(null, null);
	}

	public void setParent(ProductData parent) {
		this.parent = parent;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ProductData that = (ProductData) o;
		// Two products with equal meta are equal even if their index or parent differs. Calling
		// setMeta while the object sits in a hash set or map changes its hash.
		return Objects.equals(meta, that.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(meta);
	}

	public ProductData setMeta(ProductMeta meta) {
		this.meta = meta;
		return this;
	}
}
