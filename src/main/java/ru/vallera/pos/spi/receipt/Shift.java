package ru.vallera.pos.spi.receipt;

import java.util.Date;

public interface Shift {
	
	/**
	 * The only required member. Receipt.getShift builds a Shift from the shift number, leaving the
	 * rest null.
	 */
	public int getNumber();
	
	/**
	 * Время открытия смены
	 */
	public default Date getShiftOpen() {
		return null;
	}
	
	/**
	 * Регистрационный номер кассового банкомата
	 */
	public default String getFiscalRegNumber() {
		return null;
	}
	
	/**
	 * Номер фискального накопителя(более короткая версия, чем в документе)
	 */
	public default String getFnNumber() {
		return null;
	}
}
