package ru.vallera.pos.payments;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

/**
 * Дополнительное значение оплаты (номер заказа, транзакции, RRN платежной системы).
 */
@Entity
@Table(name = "ch_payment_extdata")
public class PaymentExtDataEntity extends PKGenerated implements Serializable {

	private static final long serialVersionUID = 1L;

	@ManyToOne
	@JoinColumn(name = "id_payment")
	private PaymentEntity payment;

	@Enumerated(EnumType.STRING)
	@Column(name = "data_key", length = 32)
	private PaymentExtDataKey extDataKey;

	@Column(name = "data_value", length = 1024)
	private String value;

	public PaymentExtDataEntity() {
	}

	public PaymentExtDataEntity(PaymentEntity payment, PaymentExtDataKey extDataKey, String value) {
		this.payment = payment;
		this.extDataKey = extDataKey;
		this.value = value;
	}

	public PaymentEntity getPayment() {
		return payment;
	}

	public PaymentExtDataKey getExtDataKey() {
		return extDataKey;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
