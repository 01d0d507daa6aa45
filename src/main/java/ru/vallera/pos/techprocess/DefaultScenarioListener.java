package ru.vallera.pos.techprocess;

/**
 * Слушатель длительной операции техпроцесса (открытие смены, X-отчёт и т.п.).
 */
public interface DefaultScenarioListener {

	/**
	 * Операция завершилась ошибкой.
	 *
	 * @return true, чтобы повторить операцию
	 */
	boolean errorTryRepeat(Exception e);

	/** Текущее состояние операции для кассира. */
	void showStatus(String status);

	/** Операция выполнена. */
	void finish();
}
