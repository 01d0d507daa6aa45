/*
 * Numeric dialog info extended with a price held as a long and a unit label string.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class PriceDialogInfo extends BaseNumericInfo {
	
	private long price;
	private String forUnit;

	public String getForUnit() {
		return forUnit;
	}

	public void setForUnit(String forUnit) {
		this.forUnit = forUnit;
	}

	public long getPrice() {
		return price;
	}
	
	public PriceDialogInfo setPrice(long price) {
		this.price = price;
		return this;
	}

	/**
	 * Appends its own fields after the parent's text inside a bracketed child section.
	 */
	@Override
	public String toString() {
		return super.toString() +
				" [child: PriceDialogInfo{" +
				"price=" + price +
				", forUnit='" + forUnit + '\'' +
				"}]";
	}

	/**
	 * Overridden only to return PriceDialogInfo, so chained setters keep the subclass type.
	 */
	@Override
	public PriceDialogInfo setAdditionalStyle(String additionalStyle) {
		super.setAdditionalStyle(additionalStyle);
		return this;
	}
}
