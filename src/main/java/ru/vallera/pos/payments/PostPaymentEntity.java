package ru.vallera.pos.payments;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Оплата в кредит - постоплата (тег 1216).
 */
@Entity
@Table(name = "CH_PostPayment")
public class PostPaymentEntity extends PaymentEntity {

	private static final long serialVersionUID = 1L;

}
