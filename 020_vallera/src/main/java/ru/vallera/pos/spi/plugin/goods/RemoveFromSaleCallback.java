package ru.vallera.pos.spi.plugin.goods;

/**
 * Callback для ответа кассовому ядру на запрос удаления пользователем из чека выбранной позиции.
 */
public interface RemoveFromSaleCallback {

	/**
	 * Reports the plugin's answer to the removal request through result.
	 */
	void completed( boolean result );

}
