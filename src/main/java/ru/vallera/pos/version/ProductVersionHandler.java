/*
 * Holds one product version as a number, taken either directly or from a dotted string parsed on
 * first read, and reports whether the configured product subtype equals Lenta, ignoring case.
 */
package ru.vallera.pos.version;

import java.util.concurrent.atomic.AtomicLong;

public class ProductVersionHandler {
	
	private AtomicLong version = new AtomicLong(0);
	private String stringVersion = null;
	private String productSubType;
	
	private static final String LENTA_PRODUCT_SUBTYPE = "Lenta";

	public ProductVersionHandler(long version) {
		this.version.set(version);
	}

	public ProductVersionHandler(String stringVersion) {
		this.stringVersion = stringVersion;
	}

	public long getVersion() {
		// A value of 0 means not yet parsed, so a string that parses to 0 is parsed again on every
		// call.
		if ((version.get() == 0) && (stringVersion != null)) {
			version.set(ProductVersionUtil.versionLong(stringVersion));
		}
		return version.get();
	}
	
	public String getProductSubType() {
		if (productSubType == null) {
			productSubType = ProductVersionUtil.getProductSubType();
		}
		return productSubType;
	}
	
	public boolean isLentaVersion() {
		return LENTA_PRODUCT_SUBTYPE.equalsIgnoreCase(getProductSubType());
	}
	
}
