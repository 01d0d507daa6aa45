package ru.vallera.pos.cards;

import ru.vallera.pos.cards.exception.CardsException;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;

/**
 * Интерфейс плагина для расширения поддерживаемых карт.
 */
public interface PluginCard {
	
	/**
	 * Этот метод вызывается при запуске приложения.
	 */
	public void start() throws CardsException;

	/**
	 * Этот метод вызывается при остановке приложения.
	 */
	public void stop() throws CardsException;
	
	/**
	 * Вызывается при завершении формирования чека, но перед фискализацией 
	 * @param purchase
	 */
	public void prepareFiscalizeCheck(PurchaseEntity purchase) throws CardsException;

	/**
	 * Вызывается при аннулировании
	 * @param purchase
	 */
	public void prepareAnnulCheck(PurchaseEntity purchase) throws CardsException;
	
	/**
	 * Действия во время аннулирования позиции
	 * 
	 * @param purchase
	 *            чек
	 * @param changedPosition
	 *            удаляемая позиция
	 * @param shift
	 *            смена
	 */
	public void prepareDeletePosition(PurchaseEntity purchase, PositionEntity changedPosition, ShiftEntity shift) throws CardsException;
}
