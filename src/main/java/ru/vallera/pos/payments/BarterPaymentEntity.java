package ru.vallera.pos.payments;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Оплата встречным предоставлением (бартер, тег 1217).
 */
@Entity
@Table(name = "CH_BarterPayment")
public class BarterPaymentEntity extends PaymentEntity {

	private static final long serialVersionUID = 1L;

}
