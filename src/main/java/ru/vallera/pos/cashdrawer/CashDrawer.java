package ru.vallera.pos.cashdrawer;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.cashdrawer.exception.CashDrawerException;

/**
 * Интерфейс для управления денежным ящиком
 */
public interface CashDrawer extends HardwareModule {

	/**
	 * How the drawer is opened; listeners receive the same mode through
	 * CashDrawerListener.eventOpenDrawer.
	 */
	public enum CashDrawerOpenMode {
		AUTOMATIC,
		MANUAL
	}
	
	public boolean openDrawer(CashDrawerOpenMode mode) throws CashDrawerException;

	/**
	 * Открытие ящика программой (внесение, изъятие, проверка ящика).
	 */
	public default boolean openDrawer() throws CashDrawerException {
		return openDrawer(CashDrawerOpenMode.AUTOMATIC);
	}

	public boolean isOpenDrawer() throws CashDrawerException;

}
