package ru.vallera.pos.spi.receipt;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import ru.vallera.pos.spi.plugin.card.CardSearchEventSource;

/**
 * Интерфейс описания карты.
 */
public interface Card {

	/**
	 * Возвращает идентификатор карты.
	 * @return идентификатор
	 */
	String getId();

	/**
	 * Возвращает номер карты
	 *
	 * @return Номер карты
	 */
	String getCardNumber();

	/**
	 * Возвращает тип карты.
	 */
	CardType getCardType();

	/**
	 * Возвращает данные держателя карты.
	 */
	CardHolder getCardHolder();

	/**
	 * Возвращает идентификатор карты в подключенной внешней системе
	 *
	 * @return идентификатор во внешней системе
	 */
	String getProcessingId();

	/**
	 * Возвращает баланс на карте
	 *
	 * @return Баланс карты {@link BonusBalance}
	 */
	BonusBalance getBonusBalance();

	/**
	 * Возвращает токены
	 *
	 * @return Токены
	 */
	BonusBalance getTokensBalance();

	/**
	 * Возвращает балансы карты
	 *
	 * @return Балансы карты
	 */
	Collection<BonusBalance> getBalances();

	/**
	 * @return Статус карты {@link CardStatus}
	 */
	CardStatus getCardStatus();

	/**
	 * Возвращает информацию, каким образом была получена карта.
	 *
	 * @return способ получения карты {@link CardSearchEventSource}
	 */
	CardSearchEventSource getInputType();

	/**
	 * Возвращает дополнительные атрибуты карты
	 *
	 * @return Дополнительные атрибуты карты
	 */
	default
	Map<String, String> getExtendedAttributes() {
		// Collections.EMPTY_MAP is the raw shared immutable map, so this return is an unchecked
		// conversion. Callers must not put entries into the result. An implementation that has
		// extra attributes must override this method.
		return Collections.EMPTY_MAP;
	}
}
