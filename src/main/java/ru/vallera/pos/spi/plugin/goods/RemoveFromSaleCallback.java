package ru.vallera.pos.spi.plugin.goods;

import ru.vallera.pos.api.ext.loyal.dto.RemoveFromSaleResult;

/**
 * Сервис, текущий нотификатор для возвращения результатов асинхронной обработки попытки удаления позиции из чека продажи
 */
public interface RemoveFromSaleCallback {

	/**
	 * Вызывается после завершения обработки запроса.
	 *
	 * @param removeAllowed false, если плагин не разрешает удалить позицию из чека продажи, в ином случае - true
	 *
	 */
	default void completed(boolean removeAllowed) {
		// Boolean shortcut. Implementations receive every removal decision through the single
		// result-taking method below.
		completed(new RemoveFromSaleResult(removeAllowed));
	}

	void completed(RemoveFromSaleResult removeFromSaleResult);
}
