/*
 * Persists a card presented on a receipt in ch_purchase_cards, keeping its number, its card type
 * as an enum name and a link to the receipt. The full card type object is transient and set only
 * by one constructor or the setter, so after loading from the database hasCardType is false until
 * it is set again. Constructors fill the number, type and receipt in one step; the no-argument one
 * leaves an empty number and no type. Subclasses keep their columns in joined tables.
 */
package ru.vallera.pos.check;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.vallera.cards.CardTypeEntity;
import ru.vallera.cards.common.CardTypes;
import ru.vallera.pos.PKGenerated;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name="ch_purchase_cards")
public class PurchaseCardsEntity extends PKGenerated implements Cloneable{
	
	private static final long serialVersionUID = -6540786390712177082L;
	
	/**
	 * Starts empty, but a constructor that takes a number replaces it, with null if null is
	 * passed.
	 */
	@Column(name="card_number", length = 256)	
	private String number = "";
	
	@Column(name="card_type", length = 128)
	@Enumerated(EnumType.STRING)
	private CardTypes type = null;
	
	@ManyToOne()
	@JoinColumn( name = "id_purchase")
    private PurchaseEntity purchase;	

	/**
	 * Not persisted; only the enum value is stored in the row.
	 */
	@Transient
	private CardTypeEntity cardType = null;

    public PurchaseCardsEntity(String number) {
        this.setNumber(number);
    }

	/**
	 * The card type must not be null, since its enum value is read to fill the stored type.
	 */
	public PurchaseCardsEntity(String cardNumber, CardTypeEntity cardType, PurchaseEntity purchase) {
		this.setNumber(cardNumber);
		this.setCardType(cardType);
		this.setType(cardType.getCardTypeEnumValue());
		this.setPurchase(purchase);
	}

	public PurchaseCardsEntity(String cardNumber, CardTypes cardtypeEnum, PurchaseEntity purchase){
		this.setNumber(cardNumber);
		this.setType(cardtypeEnum);
		this.setPurchase(purchase);
	}
	
	public PurchaseEntity getPurchase() {
		return purchase;
	}

	public CardTypes getType() {
		return type;
	}

	public void setType(CardTypes cardtype) {
		this.type = cardtype;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPurchase(PurchaseEntity purchase) {
		this.purchase = purchase;
	}

	/**
	 * No-argument constructor that JPA uses to build the entity when loading a row.
	 */
	public PurchaseCardsEntity(){

    }

	public CardTypeEntity getCardType() {
		return cardType;
	}

	public void setCardType(CardTypeEntity cardType) {
		this.cardType = cardType;
	}

	public boolean hasCardType() {
		return getCardType() != null;
	}
}
