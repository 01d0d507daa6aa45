package ru.vallera.pos;

/**
 * Колбэк асинхронного вызова без результата.
 */
public interface VoidCallback {

	void onSuccess();

}
