package ru.vallera.pos.spi.receipt;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import ru.vallera.pos.spi.plugin.card.CardSearchEventSource;

/**
 * Юнит карты с простой моделью баланса (одно из полей id - cardNumber / processingID заполнено)
 */
public interface Card {

	/**
	 * Either the card number or the processing id is filled, so callers must handle the other
	 * being null.
	 */
	public String getId();
	public String getCardNumber();
	public CardType getCardType();
	public CardHolder getCardHolder();
	public String getProcessingId();
	// не подразумевается, что будет использоваться кроме бонусной логики. В карточке с усложненной моделью баланса задавать его не нужно.
	public BonusBalance getBonusBalance();
	/**
	 * Token balance is separate from getBonusBalance and from the getBalances streams.
	 */
	public BonusBalance getTokensBalance();
	
	/**
	 * Потоки баланса
	 * 
	 * @return коллекция потоков в балансе. При попытке погасить бонусы выбор потока будет определяться методом getBalanceType.
	 */
	public Collection<BonusBalance> getBalances();
	public CardStatus getCardStatus();

	public CardSearchEventSource getInputType();

	/**
	 * Возвращает ассоциативный массив необязательных расширенных параметров карты.
	 * @return ассоциативный массив расширенных параметров карты.
	 */
	public default Map<String, String> getExtendedAttributes() {
		// Collections.EMPTY_MAP is raw and immutable: putting into this default throws
		// UnsupportedOperationException.
		return Collections.EMPTY_MAP;
	}

	/**
	 * @return Параметры карты
	 */
	public CardCategory getCategory();

	/**
	 * @return Информация о контрагенте
	 */
	public Counterparty getCounterparty();
}
