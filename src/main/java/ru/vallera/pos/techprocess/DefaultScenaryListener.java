package ru.vallera.pos.techprocess;

/**
 * Shared base of the cash-in and cash-out scenario listeners.
 */
public interface DefaultScenaryListener {
	
	/** Вызов в конце сценария*/
	void finish();	
	
	/** Вызывается только при ошибке, и указывает сценарию, что обрабатывать. Параметры: возможность повторить, текст ошибки <br>
	 * возвращает параметр повторять ли операцию*/
	boolean errorTryRepeat(boolean isRepeatable, Exception e);
}
