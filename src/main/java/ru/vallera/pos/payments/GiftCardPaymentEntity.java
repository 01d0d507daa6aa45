/*
 * Stores a gift-card payment, its card number and amount, as a JPA entity. The entity can be
 * filled from an AMF object sent by a client, and it adds its amount to a payment-type report.
 * Both the report and getRightAmount scale the stored amount by 100.
 */
package ru.vallera.pos.payments;

import flex.messaging.io.amf.ASObject;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import ru.vallera.commons.amf.io.AmfUtils;
import ru.vallera.pos.catalog.PluginProperty;
import ru.vallera.pos.check.ReportPaymentTypeEntity;

/** Сущность, хранящая информацию об оплате подарочной картой */
@Entity
@Table(name = "CH_GiftCardPayment")
public class GiftCardPaymentEntity extends PaymentEntity implements PaymentsPluginCalculator {

	private static final long serialVersionUID = -8587886423869162650L;

	@Column(name = "cardNumber")
	private String cardNumber;

	@Column(name = "amountCard")
	private Long amount;

	@Override
	public boolean equalsReturn(PaymentEntity payment) {
		// A return matches only another gift-card payment that passes the base check and has the
		// same non-null card number, so two null numbers never match.
		if (payment instanceof GiftCardPaymentEntity && super.equalsReturn(payment)) {
			if (cardNumber != null && ((GiftCardPaymentEntity) payment).getCardNumber() != null) {
				if (cardNumber.equals(((GiftCardPaymentEntity) payment).getCardNumber())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String getStringView() {
		String sNumber = cardNumber;
		// Keeps only the last four characters, so "1234567890" is shown as "#....7890".
		if (sNumber.length() > 4) {
			sNumber = sNumber.substring(sNumber.length() - 4);
		}
		return super.getStringView() + "(\"#...." + sNumber + "\")";
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public Long getAmount() {
		return amount;
	}

	public Long getRightAmount() {
		// A null amount stays null, and 25 becomes 2500.
		return amount == null ? null : amount * 100;
	}

	/**
	 * Returns false and changes nothing unless obj is an ASObject.
	 */
	public boolean fromAmfODPaymentEntity(Object obj) {
		if (obj instanceof ASObject) {
			ASObject asObject = (ASObject) obj;
			setCardNumber(AmfUtils.getString(asObject, "cardNumber"));
			setAmount(AmfUtils.getLong(asObject, "amount"));
			return true;
		} else {
			return false;
		}
	}

	public void calculate(ReportPaymentTypeEntity report) {
		// The first payment starts the sum and later ones add to it, so amounts 5 then 3 give 500
		// then 800.
		if (report.getSumGiftCardAmounts() == null) {
			report.setSumGiftCardAmounts(getAmount() * 100L);
		} else {
			report.setSumGiftCardAmounts(report.getSumGiftCardAmounts() + getAmount() * 100L);
		}
	}

	public List<PluginProperty> getPluginProperties() {
		List<PluginProperty> result = new ArrayList<>();
		result.add(new PluginProperty("card.number", cardNumber));
		// Reports the raw amount, not scaled by 100.
		result.add(new PluginProperty("card.amount", amount != null ? amount.toString() : null));
		return result;
	}

}
