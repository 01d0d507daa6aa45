package ru.vallera.pos;

/**
 * Колбэк асинхронного вызова, получающий ошибку выполнения.
 */
public interface FaultCallback {

	void onFailure(Throwable caught);

}
