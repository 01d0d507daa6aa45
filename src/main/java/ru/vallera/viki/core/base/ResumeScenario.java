package ru.vallera.viki.core.base;

/**
 * Интерфейс для сценария с отображением на экране, который может быть открыт повторно.
 * 
 */
public interface ResumeScenario {

	/**
	 * Уведомляет сценарий о том, что он вновь открыт.
	 */
	default void onResume() {}
	
}
