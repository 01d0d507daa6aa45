package ru.vallera.pos.check.exception;

/**
 * Исключение появляющееся при попытках добавления уже добавленной ранее скидочной карточки.
 * 
 * 
 */
public class CardAlreadyAddedException extends CheckException {
	
	private static final long serialVersionUID = -2355853863614727558L;

	/**
	 * Both constructors only delegate to CheckException and set no error type of their own.
	 */
	public CardAlreadyAddedException() {
		super();
    }
    
    public CardAlreadyAddedException(String message) {
    		super(message);
    }

}
