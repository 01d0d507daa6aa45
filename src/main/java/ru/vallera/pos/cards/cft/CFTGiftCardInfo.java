package ru.vallera.pos.cards.cft;

import org.apache.commons.lang.StringUtils;

import ru.vallera.pos.check.PositionCFTGiftCardEntity;

/**
 * Информация о подарочной карте.
 */
public class CFTGiftCardInfo {

	/**
	 * Идентификатор/номер карты.
	 */
	private String clientID = null;
	/**
	 * Тип идентификатора карты.
	 */
	private CardType clientIDType = null;
	/**
	 * Сумма активации/текущий остаток карты.
	 * Если прочитали карту, то в сумме текущий остаток.
	 * Если активировали, то внесенная сумма
	 */
	private Long amount = null;
	/**
	 * Наименование
	 */
	private String item = null;
	/**
	 * Слипчек(ы)
	 */
	private String slip = null;
	/** 
	 * Состояние карты 
	 */
	private CFTCardState cardState = null;
	/**
	 * Транзакция CFT.
	 */
	private CFTTransaction transaction = null;
	/** Признак онлайнового статуса получения информации */
	private boolean online = true;

	/**
	 * Конструктор класса
	 */
	public CFTGiftCardInfo() {
		
	}

	/**
	 * Конструктор класса.
	 * @param clientID Идентификатор/номер карты
	 * @param clientIDType Тип идентификатора карты
	 */
	public CFTGiftCardInfo(String clientID, CardType clientIDType) {
		this.clientID = clientID;
		this.clientIDType = clientIDType;
	}

	/**
	 * Конструктор класса.
	 * @param clientID Идентификатор/номер карты
	 * @param clientIDType Тип идентификатора карты
	 * @param amount сумма активации/текущий остаток карты
	 */
	public CFTGiftCardInfo(String clientID, CardType clientIDType, long amount) {
		this(clientID, clientIDType);
		// The primitive long is boxed, so amount is never null here. With the two-argument
		// constructor amount stays null.
		this.amount = amount;					
	}
	
	/**
	 * Конструктор класса.
	 * @param clientID Идентификатор/номер карты
	 * @param clientIDType Тип идентификатора карты
	 * @param amount сумма активации/текущий остаток карты
	 * @param item наименование
	 */
	public CFTGiftCardInfo(String clientID, CardType clientIDType, long amount,String item) {
		this(clientID, clientIDType, amount);
		this.item = item;
	}
	
	
	/**
	 * Конструктор класса.
	 * @param position объект позиции подарочной карты
	 */
	public CFTGiftCardInfo(PositionCFTGiftCardEntity position) {
		// The stored int is used as an index into CardType.values(), so reordering or inserting
		// CardType constants changes how saved positions are read. An index outside the enum
		// throws ArrayIndexOutOfBoundsException. A null amount throws NullPointerException.
		this(position.getClientID(), CardType.values()[position.getClientIDType()], position.getAmount().longValue() ,position.getItem());		
		setOnline(online);		
	}
	
	/**
	 * Конструктор класса.
	 * @param cardInfo информация о подарочной карте
	 */
	public CFTGiftCardInfo(CFTGiftCardInfo cardInfo) {
		// A null amount in the source throws NullPointerException. The transaction reference is
		// shared rather than copied, so changes to it show up in both objects.
		this(cardInfo.getClientID(), cardInfo.getClientIDType(), cardInfo.getAmount().longValue(), cardInfo.getItem());		
		setCardState(cardInfo.getCardState());
		setOnline(cardInfo.isOnline());
		setSlip(cardInfo.getSlip());
		setTransaction(cardInfo.getTransaction());
	}
	
	/** Установить номер карты как Track1
	 * @param track1 Track1 карты
	 */	
	public void setTrack1(String track1) {
		// Each setTrack, setBarcode or setCardNumber call replaces both the identifier and its
		// type; only the last call counts.
		this.clientID = track1;
		this.clientIDType = CardType.TRACK1;
	}

	/** Установить номер карты как Track2
	 * @param track2 Track2 карты
	 */	
	public void setTrack2(String track2) {
		this.clientID = track2;
		this.clientIDType = CardType.TRACK2;
	}

	/** Установить номер карты как Track3
	 * @param track3 Track3 карты
	 */	
	public void setTrack3(String track3) {
		this.clientID = track3;
		this.clientIDType = CardType.TRACK3;
	}

	/** Установить номер карты как Barcode
	 * @param barcode Barcode карты
	 */
	public void setBarcode(String barcode) {
		this.clientID = barcode;
		this.clientIDType = CardType.BARCODE;
	}

	/** Установить номер карты как Pan
	 * @param cardNumber Pan карты
	 */	
	public void setCardNumber(String cardNumber) {
		this.clientID = cardNumber;
		this.clientIDType = CardType.PAN;
	}

	/**
	 * Метод проверяет заданы ли в классе поля данных карты
	 * @return true - если поля не заданы, false - если поля заданы.
	 */
	public boolean isEmptyCardFields() {
		// Treated as empty when the ID is null or "", or when the type is null or NONE. An ID made
		// only of spaces counts as set.
		return StringUtils.isEmpty(clientID) || clientIDType == null || clientIDType == CardType.NONE;
	}

	/** Возвращает идентификатор/номер карты */
	public String getClientID() {
		return clientID;
	}

	/** Возвращает тип идентификатора карты */
	public CardType getClientIDType() {
		return clientIDType;
	}

	/** Возвращает сумму, на которую активирована/проверена карта. */
	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}
	
	/**
	 * @return Состояние карты 
	 */
	public CFTCardState getCardState() {
		return cardState;		
	}
	
	/**
	 * @param cardState состояние карты 
	 */
	public void setCardState(CFTCardState cardState) {
		this.cardState = cardState;		
	}

	/**
	 * @return Транзакция CFT.
	 */
	public CFTTransaction getTransaction() {
		return transaction;
	}

	/**
	 * @param transaction Транзакция CFT
	 */
	public void setTransaction(CFTTransaction transaction) {
		this.transaction = transaction;
	}

	/** Возвращает наименование */
	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}

	/** Возвращает слипчек(и) */
	public String getSlip() {
		return slip;
	}
	public void setSlip(String slip) {
		this.slip = slip;
	}

	/**
	 *  Возвращает признак онлайнового статуса получения информации. 
	 *  @return true - получена в режиме онлайна, false - получена в режиме оффлайна */
	public boolean isOnline() {
		// Defaults to true, so information that never had the flag set reads as online.
		return online;
	}
	/** Устанавливает признак онлайнового статуса получения информации */
	public void setOnline(boolean online) {
		this.online = online;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CFTGiftCardInfo [clientID=");
		builder.append(clientID);
		builder.append(", clientIDType=");
		builder.append(clientIDType);
		builder.append(", amount=");
		builder.append(amount);
		builder.append(", item=");
		builder.append(item);
		builder.append(", slip=");
		builder.append(slip);
		builder.append(", cardState=");
		builder.append(cardState);
		builder.append(", transaction=");
		builder.append(transaction);
		builder.append(", online=");
		builder.append(online);
		builder.append("]");
		return builder.toString();
	}
	
}
