package ru.vallera.pos.services;

import java.util.List;

/**
 * Результат выполнения сервиса.
 * 
 */
public class ServicesResult {
    /**
     * Результат выполнения операции сервис. True - успешно, False - неуспешно.
     */
    private boolean result;

    /**
     * Описание ошибки.
     */
    private String errorMessage;
    
    /**
     * Вышедшие чеки
     */
    private List<List<String>> slips;

    /**
     * Получить результат.
     * @return результат
     */
    public boolean isResult() {
        // False until setResult is called, so a fresh instance reads as a failure.
        return result;
    }

    /**
     * Задать результат.
     * @param result результат
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Получить вышедшие чеки.
     * @return вышедшие чеки
     */
    public List<List<String>> getSlips() {
		// Null until setSlips is called. Each inner list holds the strings of one slip.
		return slips;
	}

    /**
     * Задать вышедшие чеки.
     * @param slips вышедшие чеки
     */
	public void setSlips(List<List<String>> slips) {
		this.slips = slips;
	}

	/**
     * Получить описание ошибки.
     * @return описание ошибки
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Задать описание ошибки.
     * @param errorMessage описание ошибки
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
