package ru.vallera.pos.barcodescanner.exception;

/**
 * Исключение при работе со сканером штрихкодов
 * 
 *
 */
public class BarcodeScannerConfigException extends BarcodeScannerException {
	/**
	 * Catching BarcodeScannerException also catches this configuration subclass.
	 */
	private static final long serialVersionUID = -5119442563785337441L;
	
    public BarcodeScannerConfigException() {
        super();
    }

    /**
     * Создание исключения
     * 
     * @param message
     */
    public BarcodeScannerConfigException(String message) {
        super(message);
    }

}
