/*
 * Root record of a purchase's discount results in dp_discount_transaction: sale time, shop,
 * purchase, shift and cash numbers, a status and an operation flag, plus eight lists of child
 * result entities. Each list is the inverse side of the child's discountTransaction field and
 * cascades every JPA operation, so persisting, merging or removing the purchase carries its
 * children along. The lists start null and the add methods create a LinkedList on first use, so
 * every list getter can return null. getAccruedBonuses totals the bonus amounts of the bonus
 * transaction list.
 */
package ru.vallera.pos.check.discountresults;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

@Entity
@Table(name = "dp_discount_transaction")
public class DiscountPurchaseEntity extends PKGenerated {

	private static final long serialVersionUID = -2712276909625653737L;

	/**
	 * saleTime and the four numbers below are non-nullable columns; the long fields default to 0,
	 * while a saleTime left null is refused at insert.
	 */
	@Column(name = "sale_time", nullable = false)
	private Date saleTime;

	@Column(name = "shop_number", nullable = false)
	private long shopNumber;

	@Column(name = "purchase_number", nullable = false)
	private long purchaseNumber;

	@Column(name = "shift_number", nullable = false)
	private long shiftNumber;

	@Column(name = "cash_number", nullable = false)
	private long cashNumber;

	/**
	 * status and operationType are stored as given; this class attaches no meaning to their values
	 * and checks no range.
	 */
	@Column(name = "status", nullable = false)
	private int status;

	@Column(name = "operation_type", nullable = false)
	private boolean operationType;

	/**
	 * mappedBy makes this list the inverse side: the transaction_id column is written only from
	 * each child's discountTransaction field, so a child added here without
	 * setDiscountTransaction(this) is refused on save where that link is required. The same holds
	 * for the other seven lists.
	 */
	@OneToMany(mappedBy = "discountTransaction", cascade = CascadeType.ALL)
	List<DiscountPositionEntity> discountPositions = null;

	@OneToMany(mappedBy = "discountTransaction", cascade = CascadeType.ALL)
	List<DiscountCardEntity> discountCards = null;

	@OneToMany(mappedBy = "discountTransaction", cascade = CascadeType.ALL)
	List<QuestionaryEntity> questionaries = null;

	@OneToMany(mappedBy = "discountTransaction", cascade = CascadeType.ALL)
	List<ChequeCouponEntity> chequeCoupons = null;

	/**
	 * Source list for getAccruedBonuses; its children have an optional back link, unlike those of
	 * the other seven lists.
	 */
	@OneToMany(mappedBy = "discountTransaction", cascade = CascadeType.ALL)
	List<BonusTransactionEntity> bonusTransactions = null;

	@OneToMany(mappedBy = "discountTransaction", cascade = CascadeType.ALL)
	List<BonusPositionEntity> bonusPositions = null;

	@OneToMany(mappedBy = "discountTransaction", cascade = CascadeType.ALL)
	List<MessageEntity> messages = null;

	@OneToMany(mappedBy = "discountTransaction", cascade = CascadeType.ALL)
	List<ChequeAdvertEntity> chequeAdverts = null;

	/**
	 * Each add method follows this pattern: it creates an empty LinkedList on first use, then
	 * appends, so a list stays null until its first add. It neither sets the child's
	 * discountTransaction nor checks for null or duplicate elements, so the caller must link the
	 * child back to this purchase.
	 */
	public void addMessage(MessageEntity message) {
		if (messages == null) {
			messages = new LinkedList<MessageEntity>();
		}
		messages.add(message);
	}

	public void addBonusPosition(BonusPositionEntity bonusPosition) {
		if (bonusPositions == null) {
			bonusPositions = new LinkedList<BonusPositionEntity>();
		}
		bonusPositions.add(bonusPosition);
	}

	public void addBonusTransaction(BonusTransactionEntity bonusTransaction) {
		if (bonusTransactions == null) {
			bonusTransactions = new LinkedList<BonusTransactionEntity>();
		}
		bonusTransactions.add(bonusTransaction);
	}

	public void addChequeCoupon(ChequeCouponEntity chequeCoupon) {
		if (chequeCoupons == null) {
			chequeCoupons = new LinkedList<ChequeCouponEntity>();
		}
		chequeCoupons.add(chequeCoupon);
	}

	public void addQuestionary(QuestionaryEntity questionary) {
		if (questionaries == null) {
			questionaries = new LinkedList<QuestionaryEntity>();
		}
		questionaries.add(questionary);
	}

	public void addDiscountCard(DiscountCardEntity position) {
		if (discountCards == null) {
			discountCards = new LinkedList<DiscountCardEntity>();
		}
		discountCards.add(position);
	}

	public void addDiscountPosition(DiscountPositionEntity position) {
		if (discountPositions == null) {
			discountPositions = new LinkedList<DiscountPositionEntity>();
		}
		discountPositions.add(position);
	}

	public void addChequeAdvert(ChequeAdvertEntity advert) {
		if (chequeAdverts == null) {
			chequeAdverts = new LinkedList<ChequeAdvertEntity>();
		}
		chequeAdverts.add(advert);
	}

	/**
	 * @return the chequeAdverts
	 */
	public List<ChequeAdvertEntity> getChequeAdverts() {
		return chequeAdverts;
	}

	/**
	 * @param chequeAdverts the chequeAdverts to set
	 */
	public void setChequeAdverts(List<ChequeAdvertEntity> chequeAdverts) {
		// Stores the given list reference itself; later changes the caller makes to that list show
		// up here.
		this.chequeAdverts = chequeAdverts;
	}

	/**
	 * @return the messages
	 */
	public List<MessageEntity> getMessages() {
		return messages;
	}

	/**
	 * @param messages the messages to set
	 */
	public void setMessages(List<MessageEntity> messages) {
		this.messages = messages;
	}

	/**
	 * @return the saleTime
	 */
	public Date getSaleTime() {
		return saleTime;
	}

	/**
	 * @param saleTime the saleTime to set
	 */
	public void setSaleTime(Date saleTime) {
		this.saleTime = saleTime;
	}

	/**
	 * @return the shopNumber
	 */
	public long getShopNumber() {
		return shopNumber;
	}

	/**
	 * @param shopNumber the shopNumber to set
	 */
	public void setShopNumber(long shopNumber) {
		this.shopNumber = shopNumber;
	}

	/**
	 * @return the purchaseNumber
	 */
	public long getPurchaseNumber() {
		return purchaseNumber;
	}

	/**
	 * @param purchaseNumber the purchaseNumber to set
	 */
	public void setPurchaseNumber(long purchaseNumber) {
		this.purchaseNumber = purchaseNumber;
	}

	/**
	 * @return the shiftNumber
	 */
	public long getShiftNumber() {
		return shiftNumber;
	}

	/**
	 * @param shiftNumber the shiftNumber to set
	 */
	public void setShiftNumber(long shiftNumber) {
		this.shiftNumber = shiftNumber;
	}

	/**
	 * @return the cashNumber
	 */
	public long getCashNumber() {
		return cashNumber;
	}

	/**
	 * @param cashNumber the cashNumber to set
	 */
	public void setCashNumber(long cashNumber) {
		this.cashNumber = cashNumber;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the operationType
	 */
	public boolean isOperationType() {
		return operationType;
	}

	/**
	 * @param operationType the operationType to set
	 */
	public void setOperationType(boolean operationType) {
		this.operationType = operationType;
	}

	/**
	 * @return the discountPositions
	 */
	public List<DiscountPositionEntity> getDiscountPositions() {
		// Returns null when no position was added or set, as do the other list getters; check
		// before iterating.
		return discountPositions;
	}

	/**
	 * @param discountPositions the discountPositions to set
	 */
	public void setDiscountPositions(List<DiscountPositionEntity> discountPositions) {
		this.discountPositions = discountPositions;
	}

	/**
	 * @return the discountCards
	 */
	public List<DiscountCardEntity> getDiscountCards() {
		return discountCards;
	}

	/**
	 * @param discountCards the discountCards to set
	 */
	public void setDiscountCards(List<DiscountCardEntity> discountCards) {
		this.discountCards = discountCards;
	}

	/**
	 * @return the questionaries
	 */
	public List<QuestionaryEntity> getQuestionaries() {
		return questionaries;
	}

	/**
	 * @param questionaries the questionaries to set
	 */
	public void setQuestionaries(List<QuestionaryEntity> questionaries) {
		this.questionaries = questionaries;
	}

	/**
	 * @return the chequeCoupons
	 */
	public List<ChequeCouponEntity> getChequeCoupons() {
		return chequeCoupons;
	}

	/**
	 * @param chequeCoupons the chequeCoupons to set
	 */
	public void setChequeCoupons(List<ChequeCouponEntity> chequeCoupons) {
		this.chequeCoupons = chequeCoupons;
	}

	/**
	 * @return the bonusTransactions
	 */
	public List<BonusTransactionEntity> getBonusTransactions() {
		return bonusTransactions;
	}

	/**
	 * @param bonusTransactions the bonusTransactions to set
	 */
	public void setBonusTransactions(List<BonusTransactionEntity> bonusTransactions) {
		this.bonusTransactions = bonusTransactions;
	}

	/**
	 * @return the bonusPositions
	 */
	public List<BonusPositionEntity> getBonusPositions() {
		return bonusPositions;
	}

	/**
	 * @param bonusPositions the bonusPositions to set
	 */
	public void setBonusPositions(List<BonusPositionEntity> bonusPositions) {
		this.bonusPositions = bonusPositions;
	}

	/**
	 * Adds bonusAmount over bonusTransactions as long values and boxes the total, so the result is
	 * never null: a null or empty list gives 0, and transactions of 150 and 50 give 200. Overflow
	 * wraps as ordinary long addition.
	 */
	public Long getAccruedBonuses() {
		long result = 0;
		// The null test is what keeps the loop from throwing before any bonus transaction is
		// added; the empty test only skips a loop that would add nothing.
		if ((bonusTransactions != null) && !bonusTransactions.isEmpty()) {
			for (BonusTransactionEntity bonusTransaction : bonusTransactions) {
				result += bonusTransaction.getBonusAmount();
			}
		}
		return result;
	}

}
