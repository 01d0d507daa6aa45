/*
 * Holds the sale settings of one product type (quantity limit, return, discount, check and input
 * flags, price precision) as a serializable bean whose fields are bound to XML elements by JAXB
 * annotations. Defaults come from the field initializers, and setters or XML binding change them
 * afterwards. clone gives a field-by-field copy.
 */
package ru.vallera.pos.catalog;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlElement;

public class ProductType implements Serializable, Cloneable {

	private static final long serialVersionUID = -1769361417207406518L;

	@XmlElement(name = "product-type-name", required = true)
	private String productTypeName;

	@XmlElement(name = "product-type-class", required = true)
	private String productTypeClass;

	/**
	 * The Boolean wrappers below are required but nillable elements, and their setters accept
	 * null, so besides their initializer default they can hold null; callers must handle that.
	 */
	@XmlElement(required = true, type = Boolean.class, nillable = true)
	private Boolean collapsible = true;

	@XmlElement(name = "change-qnty", required = true, type = Boolean.class, nillable = true)
	private Boolean changeQnty = true;

	@XmlElement(name = "return-possible", required = true, type = Boolean.class, nillable = true)
	private Boolean returnPossible = false;
	
	/**
	 * Unlike the flags above this element is optional, so when it is absent the TRUE default
	 * stays.
	 */
	@XmlElement(name = "returnPartly")
	private Boolean returnPartly = Boolean.TRUE;

	@XmlElement(name = "only-me-in-check", required = true, type = Boolean.class, nillable = true)
	private Boolean onlyMeInCheck = false;

	@XmlElement(name = "is-discount-applicable", required = true, type = Boolean.class, nillable = true)
	private Boolean isDiscountApplicable = true;

	/**
	 * Quantity limit, 10000 by default; getMaxQntyBigDecimal also returns it as a BigDecimal.
	 */
	@XmlElement(name = "max-qnty")
	private Long maxQnty = 10000L;
	
	@XmlElement(name = "addPercentInfo")
    private Boolean addPercentInfo = Boolean.FALSE;
	
	@XmlElement(name = "addVolumeInfo")
    private Boolean addVolumeInfo = Boolean.FALSE;
	
	@XmlElement(name = "allowUserInput")
	private Boolean allowUserInput = Boolean.TRUE;
	
	private Byte pricePrecision = 2;
	
	/**
	 * Primitive, so it never holds null; the Boolean setter below checks for null before unboxing
	 * into it.
	 */
	private boolean manualWeightReject = false;
	
	private boolean taringEnabled = false;
	
	private String amfDeserializer;
	
	private String configurationClass;
	
	@Override
	public ProductType clone() throws CloneNotSupportedException {
		return (ProductType) super.clone();
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	public String getProductTypeClass() {
		return productTypeClass;
	}

	public void setProductTypeClass(String productTypeClass) {
		this.productTypeClass = productTypeClass;
	}

	public Boolean getCollapsible() {
		return collapsible;
	}

	public void setCollapsible(Boolean collapsible) {
		this.collapsible = collapsible;
	}

	public Boolean getChangeQnty() {
		return changeQnty;
	}

	public void setChangeQnty(Boolean changeQnty) {
		this.changeQnty = changeQnty;
	}

	public Boolean getReturnPossible() {
		return returnPossible;
	}

	public void setReturnPossible(Boolean returnPossible) {
		this.returnPossible = returnPossible;
	}

	public Boolean getOnlyMeInCheck() {
		return onlyMeInCheck;
	}

	public void setOnlyMeInCheck(Boolean onlyMeInCheck) {
		this.onlyMeInCheck = onlyMeInCheck;
	}

	public Boolean getIsDiscountApplicable() {
		return isDiscountApplicable;
	}

	public void setIsDiscountApplicable(Boolean isDiscountApplicable) {
		this.isDiscountApplicable = isDiscountApplicable;
	}

	public void setMaxQnty(Long maxQnty) {
		this.maxQnty = maxQnty;
	}

	public Long getMaxQnty() {
		return maxQnty;
	}

	/**
	 * Scale 0 keeps the value whole, e.g. 10000 becomes BigDecimal 10000; maxQnty must be
	 * non-null, since valueOf takes a primitive long.
	 */
	public BigDecimal getMaxQntyBigDecimal() {
		return BigDecimal.valueOf(maxQnty, 0);
	}

	public Byte getPricePrecision() {
		return pricePrecision;
	}
	
	public void setPricePrecision(Byte pricePrecision) {
		this.pricePrecision = pricePrecision;
	}

	/**
     * @return the manualWeightReject
     */
    public Boolean getManualWeightReject() {
        // The primitive is boxed, so the result is never null and is false until set.
        return manualWeightReject;
    }

    /**
     * @param manualWeightReject the manualWeightReject to set
     */
    public void setManualWeightReject(Boolean manualWeightReject) {
        // A null argument is ignored and the previous value is kept, because unboxing null into
        // the primitive field would throw.
        if(manualWeightReject != null){
            this.manualWeightReject = manualWeightReject;
        }
    }
    
	public void setTaringEnabled(boolean taringEnabled) {
		this.taringEnabled = taringEnabled;
	}
	
	public boolean isTaringEnabled() {
		return taringEnabled;
	}

	public void setAmfDeserializer(String amfDeserializer) {
		this.amfDeserializer = amfDeserializer;
	}
	
	public void setAddPercentInfo(Boolean addPercentInfo) {
		this.addPercentInfo = addPercentInfo;
	}
	
	public Boolean getAddPercentInfo() {
		return addPercentInfo;
	}
	
	public void setAddVolumeInfo(Boolean addVolumeInfo) {
		this.addVolumeInfo = addVolumeInfo;
	}
	
	public Boolean getAddVolumeInfo() {
		return addVolumeInfo;
	}

	public String getConfigurationClass() {
		return configurationClass;
	}
	
	public void setConfigurationClass(String configurationClass) {
		this.configurationClass = configurationClass;
	}
	
	/**
	 * Unlike isTaringEnabled this returns a Boolean, so it can be null if set that way.
	 */
	public Boolean isAllowUserInput() {
	    return allowUserInput;
    }
	
	public void setAllowUserInput(Boolean allowUserInput) {
		this.allowUserInput = allowUserInput;
	}

    public Boolean getReturnPartly() {
        return returnPartly;
    }
    
    public void setReturnPartly(Boolean returnPartly) {
        this.returnPartly = returnPartly;
    }
}
