package ru.vallera.pos.cards.cft;

import java.util.Date;

/**
 * The fields are public and mutable; the constructor stores its arguments as given.
 */
public class CFTTransaction {

	public String id; 
	public String ternimal; 
	public String location;
	public Long partnerid;
	public Date txDateTime;

	
	public CFTTransaction() {
		
	}

	/**
	 *  Конструктор класса транзакции cft
	 *  
	 * @param id - идентификатор документа
	 * @param ternimal - номер терминала
	 * @param location - код точки обслуживания
	 * @param partnerid - id торгового предприятия
	 * @param txDateTime - время совершения транзакции
	 */
	public CFTTransaction(String id, String ternimal, String location, Long partnerid, Date txDateTime) {
		this.id = id;
		this.ternimal = ternimal;
		this.location = location;
		this.partnerid = partnerid;
		this.txDateTime = txDateTime;
	}

	/**
	 * Возвращает время транзакции
	 * @return время транзакции
	 */
	public Date getDate() {
		// Returns the stored Date itself, so changing it changes this transaction.
		return txDateTime;
	}
}
