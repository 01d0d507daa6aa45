/*
 * Registry and settings for product types. A static map, shared across the JVM, maps a type string
 * to its ProductConfig: getConfig returns null for an unknown type, addConfig replaces any config
 * already under that key, and getAllConfigs returns the map's live values view. Each config
 * carries sale and age-check flags, the classes for the product processor, mask config and main
 * entity, mask parameters, a deserializer instance and the plugin class, from which
 * getProductContainer builds the plugin instance on first use.
 */
package ru.vallera.pos.catalog;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ru.vallera.pos.barcodeprocessing.processors.ProductProcessor;

public class ProductConfig extends ProductType  {

	private static Map<String, ProductConfig> productConfigs = new HashMap<>();
	
	public static ProductConfig getConfig(String productType) {
		return productConfigs.get(productType);
	}
	
	public static void addConfig(String productType, ProductConfig config) {
		productConfigs.put(productType, config);
	}

	public static Collection<ProductConfig> getAllConfigs() {
		return productConfigs.values();
	}

	private boolean saleAllowed = false;

	private Class productEntityDeserializerClass;
	private ProductEntityDeserializer productEntityDeserializer;
	private Class<ProductProcessor> productProcessorClass;

	private Class<? extends ProductPlugin> productContainerClass;
	private ProductPlugin productContainer;

	private boolean checkAge = false;

	private Class<MaskConfig> maskConfigClass;

	// базовый класс записи в CG_Product
	private Class<ProductEntity> mainClass;

	/**
	 * Two-level map of string parameters keyed by string names; starts empty, and setMaskParams
	 * replaces the whole map.
	 */
	private Map<String, Map<String, String>> maskParams = new HashMap<String, Map<String, String>>();
	
	
	public boolean isSaleAllowed() {
		return saleAllowed;
	}

	public void setSaleAllowed(boolean saleAllowed) {
		this.saleAllowed = saleAllowed;
	}


	public Class<MaskConfig> getMaskConfigClass() {
		return maskConfigClass;
	}

	public void setMaskConfigClass(Class<MaskConfig> maskConfigClass) {
		this.maskConfigClass = maskConfigClass;
	}

	public ProductEntityDeserializer getProductEntityDeserializer() {
		return productEntityDeserializer;
	}

	public void setProductEntityDeserializer(
			ProductEntityDeserializer productEntityDeserializer) {
		this.productEntityDeserializer = productEntityDeserializer;
	}

	public Class<ProductProcessor> getProductProcessorClass() {
		return productProcessorClass;
	}

	public void setProductProcessorClass(
			Class<ProductProcessor> productProcessorClass) {
		this.productProcessorClass = productProcessorClass;
	}


	/**
	 * Creates the plugin once from productContainerClass through its no-argument constructor and
	 * caches it, so a later setProductContainerClass does not replace an instance already built.
	 * If creation throws, including when the class is null, the stack trace is printed, null is
	 * returned and the next call tries again.
	 */
	public ProductPlugin getProductContainer() {
		if (productContainer == null) {
			try {
				productContainer = productContainerClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return productContainer;
	}


	public boolean isCheckAge() {
		return checkAge;
	}

	public void setCheckAge(boolean checkAge) {
		this.checkAge = checkAge;
	}

	public Class<? extends ProductPlugin> getProductContainerClass() {
		return productContainerClass;
	}

	public void setProductContainerClass(
			Class<? extends ProductPlugin> productContainerClass) {
		this.productContainerClass = productContainerClass;
	}

	public Class<ProductEntity> getMainClass() {
		return mainClass;
	}

	public void setMainClass(Class<ProductEntity> mainClass) {
		this.mainClass = mainClass;
	}

	public Map<String, Map<String, String>> getMaskParams() {
		return maskParams;
	}
	
	public void setMaskParams(Map<String, Map<String, String>> maskParams) {
		this.maskParams = maskParams;
	}
}
