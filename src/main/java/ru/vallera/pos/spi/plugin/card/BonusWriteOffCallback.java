package ru.vallera.pos.spi.plugin.card;

import ru.vallera.pos.api.plugin.card.BonusWriteOffOperationResponse;

/**
 * Нотификатор для возвращения результата асинхронного списания бонусов
 */
public interface BonusWriteOffCallback {

	/**
	 * @param response результат списания; null, если плагин списание не поддерживает
	 */
	void onBonusWriteOffCompleted(BonusWriteOffOperationResponse response);
}
