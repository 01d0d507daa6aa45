/*
 * JAXB bean pairing an amount with its balance state and bonus account id, written as three child
 * elements in propOrder.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name = "bonusAccountsBalanceVO",
		propOrder = {
				"ammount",
				"balanceType",
				"bonusAccountId"
		}
)
public class BonusAccountsBalanceVO {

	// Field access takes XML names from fields, so ammount is the element name; renaming the field
	// changes the wire format.
	protected Long ammount;
	protected BalanceType balanceType;
	protected Long bonusAccountId;

	public BonusAccountsBalanceVO() { }

	public Long getAmmount() {
		return ammount;
	}

	public void setAmmount(Long value) {
		this.ammount = value;
	}

	public BalanceType getBalanceType() {
		return balanceType;
	}

	public void setBalanceType(BalanceType value) {
		this.balanceType = value;
	}

	public Long getBonusAccountId() {
		return bonusAccountId;
	}

	public void setBonusAccountId(Long value) {
		this.bonusAccountId = value;
	}
}
