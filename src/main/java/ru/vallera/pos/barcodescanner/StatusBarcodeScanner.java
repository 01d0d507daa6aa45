/*
 * Plain holder of four scanner flags (prefix, suffix, leading zero, check digit) that is returned
 * by scanner state checks and configuration updates. Each flag stays false until its setter is
 * called.
 */
package ru.vallera.pos.barcodescanner;

public class StatusBarcodeScanner {
	
	private boolean prefix;
	private boolean sufix;
	private boolean leadingZero;
	private boolean checkDigit;
	
	public boolean isPrefix() {
		return prefix;
	}
	
	public void setPrefix(boolean prefix) {
		this.prefix = prefix;
	}
	
	public boolean isSufix() {
		return sufix;
	}
	
	public void setSufix(boolean sufix) {
		this.sufix = sufix;
	}
	
	public boolean isLeadingZero() {
		return leadingZero;
	}
	
	public void setLeadingZero(boolean leadingZero) {
		this.leadingZero = leadingZero;
	}
	
	public boolean isCheckDigit() {
		return checkDigit;
	}
	
	public void setCheckDigit(boolean checkDigit) {
		this.checkDigit = checkDigit;
	}

}
