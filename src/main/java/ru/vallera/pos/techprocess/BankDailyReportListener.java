package ru.vallera.pos.techprocess;

/**
 * Has the same finish and errorTryRepeat shape as DefaultScenaryListener, plus stage messages, but
 * does not extend it.
 */
public interface BankDailyReportListener {
	/** Вызов после того, как очередная фаза сценария реализована */
	void stage(String message);
	
	/** Вызов в конце сценария формирования отчётов */
	void finish();
	/** Вызывается только при ошибке, и указывает сценарию, что обрабатывать. Параметры: возможность повторить, текст ошибки <br>
	 * возвращает параметр повторять ли операцию*/
	boolean errorTryRepeat(boolean isRepeatable, Exception e);
}
