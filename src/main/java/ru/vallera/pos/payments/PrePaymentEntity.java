package ru.vallera.pos.payments;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Оплата зачётом предоплаты (аванса, тег 1215).
 */
@Entity
@Table(name = "CH_PrePayment")
public class PrePaymentEntity extends PaymentEntity {

	private static final long serialVersionUID = 1L;

}
