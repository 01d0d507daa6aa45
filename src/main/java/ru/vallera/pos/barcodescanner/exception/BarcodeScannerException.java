package ru.vallera.pos.barcodescanner.exception;

import ru.vallera.pos.CashException;

/**
 * Исключение при работе со сканером штрихкодов
 * 
 *
 */
public class BarcodeScannerException extends CashException {
	/**
	 * Base of scanner exceptions; extends CashException, so generic cash handlers catch it too.
	 */
	private static final long serialVersionUID = -6002770719468496023L;
	
    public BarcodeScannerException() {
        super();
    }

    /**
     * Создание исключения
     * 
     * @param message
     */
    public BarcodeScannerException(String message) {
        super(message);
    }

}
