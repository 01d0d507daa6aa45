/*
 * Read-only view of a card's holder: core id, name parts, address, contacts, birth date, sex,
 * marital flag, completeness flag and receipt feedback channels.
 */
package ru.vallera.pos.spi.receipt;

import java.util.Date;
import java.util.Set;

public interface CardHolder {

	/**
	 * Идентификатор в ядре
	 */
	public String getId();

	public String getFirstName();
	public String getLastName();
	public String getMiddleName();
	public Address getClientAddress();
	public String getPhone();
	public String getEmail();
	public Date getBirthDate();
	public Sex getSex();
	/**
	 * Boxed Boolean, so unlike isCompleted this can return null.
	 */
	public Boolean getMarital();
	public boolean isCompleted();
	
	public Set<ReceiptFeedbackType> getReceiptFeedbackTypes();
}
