/*
 * Bank card payment variant with no fields or behaviour of its own; its rows are stored in
 * ch_childrencardpayment, joined to the parent tables.
 */
package ru.vallera.pos.payments;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Детская карта.
 * 
 */
@Entity
@Table(name = "ch_childrencardpayment")
public class ChildrenCardPaymentEntity extends BankCardPaymentEntity {

	private static final long serialVersionUID = 8128881149157514916L;

	public ChildrenCardPaymentEntity() {
		super();
	}

}
