package ru.vallera.pos.cards;

/**
 * Класс Java Bean для хранения информации о типе карты и классе обрабатывающего
 * подключаемый модуль.
 */
public class PluginCardType {

	// класс типа карты
	private String cardTypeClass;

	// класс обрабатывающий карты
	// здесь хранится должен хранится объект реализующий
	// <code>ru.vallera.pos.cards.PluginCard</code>
	private PluginCard cardProcessor;

	/**
	 * Возвращает класс типа карты.
	 * 
	 * @return класс типа карты.
	 */
	public String getCardTypeClass() {
		// The card type class is held as a name string, not a Class object.
		return cardTypeClass;
	}

	/**
	 * Устанавливает класс типа карты.
	 * 
	 * @param cardTypeClass
	 *            класс типа карты.
	 */
	public void setCardTypeClass(String cardTypeClass) {
		this.cardTypeClass = cardTypeClass;
	}

	/**
	 * Возвращает класс обрабатывающий карты.
	 * 
	 * @return класс обрабатывающий карты <code>ru.vallera.pos.cards.PluginCard</code>
	 */
	public PluginCard getCardProcessor() {
		// Null until setCardProcessor is called; the bean sets no default processor.
		return cardProcessor;
	}

	/**
	 * Устанавливает класс обрабатывающий карты.
	 * 
	 * @param cardProcessor
	 *            получает класс обрабатывающий карты
	 *            <code>ru.vallera.pos.cards.PluginCard</code>.
	 */
	public void setCardProcessor(PluginCard cardProcessor) {
		this.cardProcessor = cardProcessor;
	}
}
