package ru.vallera.pos.spi.receipt;

/**
 * Exposes only the global identifier. As a boxed Long it may be null.
 */
public interface CardCategory {
	
	/**
	 * @return глобальный идентификатор ("id") Параметра Карты
	 */
	public Long getGuid();
}
