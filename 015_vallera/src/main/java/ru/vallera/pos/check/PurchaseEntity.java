package ru.vallera.pos.check;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.vallera.cards.CardEntity;
import ru.vallera.cards.common.CardTypes;
import ru.vallera.loyal.check.bonus.BonusDiscountType;
import ru.vallera.pos.check.discountresults.DiscountPurchaseEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TransactionData;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PaymentTransactionEntity;
import ru.vallera.wsclient.cards.processingcoupons.LoyProcessingCouponVO;

/**
 * Persisted check document. Money amounts are Long values in hundredths, which the BigDecimal
 * getters turn into scale-2 values. Whenever the start sum or the discount total is set,
 * checkSumEnd is derived as checkSumStart minus discountValueTotal.
 */
@Entity
@Table(name = "CH_Purchase")
public class PurchaseEntity extends DocumentEntity implements Serializable, Cloneable {

    /**
     * This method copies none of the lists or referenced entities itself. The copy holds the same
     * positions, payments, cards and parent references as the source, so changing a list on one
     * also changes it on the other.
     */
    public PurchaseEntity cloneLight() throws CloneNotSupportedException {
        return (PurchaseEntity) super.clone();
    }

    private static final long serialVersionUID = 6806597103272585308L;

    /**
     * Operation type is a Boolean: true is a sale and false is a return. When it is null, isSale
     * and isReturn both return false.
     */
    public static final Boolean OPERATION_TYPE_SALE = true;
    public static final Boolean OPERATION_TYPE_RETURN = false;

    /**
     * Has no default. It stays null until setCheckSumStart or setDiscountValueTotal runs, or until
     * it is loaded, so set one of those before reading the end sum as a number.
     */
    @Column(name = "checkSumEnd")
    private Long checkSumEnd;
    @Column(name = "checkSumStart")
    private Long checkSumStart = 0L;
    @Column(name = "operationType")
    private Boolean operationType;
    @Column(name = "currentCheckNum")
    private Integer currentCheckNum;

    /**
     * A purchase may point to a parent purchase. subPurchases is the inverse side, and removing a
     * parent also removes its sub-purchases.
     */
    @ManyToOne
    @JoinColumn(name = "id_PurchaseRef")
    private PurchaseEntity superPurchase;

    @OneToMany(mappedBy = "superPurchase", cascade = CascadeType.REMOVE)
    private Set<PurchaseEntity> subPurchases;

    /**
     * Positions load in ascending number order. Only removal cascades, so new positions must be
     * persisted on their own.
     */
    @OneToMany(mappedBy = "purchase", cascade = CascadeType.REMOVE)
    @OrderBy("number ASC")
    private List<PositionEntity> positions = new ArrayList<>();

    @OneToMany(mappedBy = "purchase", cascade = CascadeType.REMOVE)
    private List<PurchaseCardsEntity> cards;

    /**
     * Taxes cascade every operation, so persisting or merging the purchase also writes them.
     * Positions, cards and payments cascade removal only.
     */
    @OneToMany(mappedBy = "purchase", cascade = CascadeType.ALL)
    private List<PurchaseTaxesEntity> taxes;

    /**
     * Payments load in commit-time order.
     */
    @OneToMany(mappedBy = "purchase", cascade = CascadeType.REMOVE)
    @OrderBy("dateCommit ASC")
    private List<PaymentEntity> payments = new ArrayList<>();

    @Column(name = "id_loyalTransaction")
    private Long loyalTransactionId;

    @Column(name = "discountValueTotal")
    private Long discountValueTotal = 0L;

    @Transient
    private List<ServiceDocument> serviceDocs;

    /**
     * Вспомогательная информация по скидкам; сам объект в БД не хранится.
     */
    @Transient
    private DiscountPurchaseEntity discountPurchaseEntity = null;

    @Column(name = "checkStatus")
    private CheckStatus checkStatus;

    /**
     * Рекламные акции, примененные на чек в ручную
     */
    @OneToMany(mappedBy = "purchase", cascade = CascadeType.ALL)
    private List<ManualPurchaseAdvertisingActionEntity> manualAdvertisingActions;
    
    /**
     * Transactions have no cascade at all, so they must be saved and deleted separately from the
     * purchase.
     */
    @OneToMany(mappedBy = "purchase")
    @OrderBy("createTime")
    private List<PaymentTransactionEntity> transactions = new ArrayList<>();
    
    /**
     * Карты, примененные к чеку для оплаты бонусами.
     */
    @Transient
    private Map<BonusDiscountType,CardEntity> bonusDiscountCards;
    
    /**
     * Номер связанного пятёрочного чека
     */
    @Column(name = "set5CheckNumber")
    private String set5CheckNumber;

    /**
     * Пятёрочный чек, создавший рассматриваемый возвратный чек 
     */
    @Transient
    private PurchaseEntity set5OriginalCheck;
    
    public Long getCheckSumEnd() {
        return checkSumEnd;
    }

    /**
     * Hundredths become a scale-2 value: 12345 gives 123.45.
     */
    public BigDecimal getCheckSumEndBigDecimal() {
        return BigDecimal.valueOf(getCheckSumEnd(), 2);
    }

    public void setCheckSumEnd(Long checkSumEnd) {
        this.checkSumEnd = checkSumEnd;
    }

    public Long getCheckSumStart() {
        return checkSumStart;
    }

    public BigDecimal getCheckSumStartBigDecimal() {
        return BigDecimal.valueOf(getCheckSumStart(), 2);
    }

    public void setCheckSumStart(Long checkSumStart) {
        this.checkSumStart = checkSumStart;
        // The field is assigned before the recalculation so the end sum uses the new start. For
        // example, a start of 10000 with a discount of 1500 gives an end of 8500.
        recalcCheckSumEnd();
    }

    public Boolean getOperationType() {
        return this.operationType;
    }

    public void setOperationType(Boolean operationType) {
        this.operationType = operationType;
    }

    public void setSuperPurchase(PurchaseEntity superPurchase) {
        this.superPurchase = superPurchase;
    }

    public PurchaseEntity getSuperPurchase() {
        return this.superPurchase;
    }

    public void setSubPurchases(Set<PurchaseEntity> subPurchases) {
        this.subPurchases = subPurchases;
    }

    public Set<PurchaseEntity> getSubPurchases() {
        return this.subPurchases;
    }

    public void setPositions(List<PositionEntity> positions) {
        this.positions = positions;
    }

    public List<PositionEntity> getPositions() {
        return this.positions;
    }

    public void setPayments(List<PaymentEntity> payments) {
        this.payments = payments;
    }

    public List<PaymentEntity> getPayments() {
        return this.payments;
    }

    public boolean isNoPayments() {
        return payments == null || payments.isEmpty();
    }

    public Integer getCurrentCheckNum() {
        return currentCheckNum;
    }

    public void setCurrentCheckNum(Integer currentCheckNum) {
        this.currentCheckNum = currentCheckNum;
    }

    public void setDiscountValueTotal(Long discountValueTotal) {
        this.discountValueTotal = discountValueTotal;
        // The field is assigned first so the recalculated end sum uses the new discount.
        recalcCheckSumEnd();
    }

    //Пересчитать checkSumEnd на основе разности 
    private void recalcCheckSumEnd() {
        // There is no clamping: a discount larger than the start sum gives a negative end sum.
        setCheckSumEnd(getCheckSumStart() - getDiscountValueTotal());
    }

    public Long getDiscountValueTotal() {
        // A null discount reads as 0, both here and in the end-sum recalculation.
        return discountValueTotal == null ? 0L : discountValueTotal;
    }

    public BigDecimal getDiscountValueTotalBigDecimal() {
        return BigDecimal.valueOf(getDiscountValueTotal(), 2);
    }

    public void setServiceDocs(List<ServiceDocument> serviceDocs) {
        this.serviceDocs = serviceDocs;
    }

    public List<ServiceDocument> getServiceDocs() {
        // The list is created on first access and kept, so callers can add to the returned list
        // directly.
        if (serviceDocs == null) {
            serviceDocs = new ArrayList<>();
        }
        return serviceDocs;
    }

    public Boolean getDeferred() {
        // These status flags return false, never null, when no status is set.
        return checkStatus != null && checkStatus == CheckStatus.Deferred;
    }

    public Boolean getDeleted() {
        return checkStatus != null && checkStatus == CheckStatus.Cancelled;
    }

    @Override
    public Boolean getCommited() {
        // A registered status alone is not enough; a fiscal document number is also required.
        return checkStatus != null && getFiscalDocNum() != null && checkStatus == CheckStatus.Registered;
    }

    public List<PurchaseCardsEntity> getCards() {
        // Never returns null, so the null checks on getCards() further down always pass. A
        // setCards(null) is replaced by an empty list on the next read.
        if (cards == null) {
            cards = new ArrayList<>();
        }
        return this.cards;
    }

    public void setCards(List<PurchaseCardsEntity> cards) {
        this.cards = cards;
    }

    public CheckStatus getCheckStatus() {
        return this.checkStatus;
    }

    public void setCheckStatus(CheckStatus checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setTaxes(List<PurchaseTaxesEntity> taxes) {
        this.taxes = taxes;
    }

    public List<PurchaseTaxesEntity> getTaxes() {
        return this.taxes;
    }

    public void setLoyalTransactionId(Long loyalTransactionId) {
        this.loyalTransactionId = loyalTransactionId;
    }

    public Long getLoyalTransactionId() {
        return loyalTransactionId;
    }

    public DiscountPurchaseEntity getDiscountPurchaseEntity() {
        return discountPurchaseEntity;
    }

    public void setDiscountPurchaseEntity(DiscountPurchaseEntity discountPurchaseEntity) {
        this.discountPurchaseEntity = discountPurchaseEntity;
    }

    public List<ManualPurchaseAdvertisingActionEntity> getManualAdvertisingActions() {
        return manualAdvertisingActions;
    }

    public void setManualAdvertisingActions(List<ManualPurchaseAdvertisingActionEntity> manualAdvertisingActions) {
        this.manualAdvertisingActions = manualAdvertisingActions;
    }

    public List<PaymentTransactionEntity> getTransactions() {
        if (transactions == null) {
            transactions = new ArrayList<>();
        }
        return transactions;
    }

    public void setTransactions(List<PaymentTransactionEntity> transactions) {
        this.transactions = transactions;
    }

    public Long getAlreadyPaidSumm(){
        long result = 0;
        for(PaymentEntity payment : getPayments()){
            result += payment.getSumPay();
        }
        return result;
    }

    /**
     * The amount still due is the end sum minus every payment. A negative result means
     * overpayment: an end of 8500 with two payments of 5000 gives -1500.
     */
    public Long getToPaySumm(){
        long result = getCheckSumEnd();
        for(PaymentEntity payment : getPayments()){
            result -= payment.getSumPay();
        }
        return result;
    }

    public Long getPositionAndCheckSumsDelta(){
        // Falls back to the start sum while no end sum is set.
        long checkSum = getCheckSumEnd() != null ? getCheckSumEnd() : getCheckSumStart();
        long positionSum = 0;
        List<PositionEntity> positions =  getPositions();
        for(PositionEntity position : positions){
            positionSum += position.getSum();
        }
        // A positive result means the positions exceed the check sum: positions totalling 10000
        // against an end of 8500 give 1500.
        return positionSum - checkSum;
    }

    public Boolean isPositionSumEqualsCheckSum(){
        Long delta = getPositionAndCheckSumsDelta();
        return delta == 0;
    }

    public PurchaseCardsEntity containsCardByNumber(String cardNumber) {
        PurchaseCardsEntity result = null;
        if (cardNumber != null && getCards() != null) {
            for (PurchaseCardsEntity purchaseCardsEntity : getCards()) {
                // Card numbers match case-insensitively, and the first match is returned.
                if (cardNumber.equalsIgnoreCase(purchaseCardsEntity.getNumber())) {
                    result = purchaseCardsEntity;
                    break;
                }
            }
        }
        return result;
    }

    public List<PurchaseCardsEntity> containsCardsByType(CardTypes cardType) {
        List<PurchaseCardsEntity> result = new ArrayList<>();
        if (getCards() != null) {
            for (PurchaseCardsEntity card : getCards()) {
                // Types compare by identity. A null cardType matches the cards whose type is null.
                if (card.getType() == cardType) {
                    result.add(card);
                }
            }
        }
        return result;
    }

    /**
     * Проверка списка карт данного чека, содержит ли список карту с определенным типом, ранее успешно примененная к этому чеку
     *
     * @param couponTypeGuid тип купона
     * @return true или false
     */
    public boolean containsUniqueCouponWithSameTypeGuid(Long couponTypeGuid) {
        // Matches on the card type's guid regardless of the card's own type. Every card must have
        // a card type with a guid. A null couponTypeGuid returns false.
        for (PurchaseCardsEntity card : getCards()) {
            if (card.getCardType().getGuid().equals(couponTypeGuid)) {
                return true;
            }
        }
        return false;
    }

    public boolean removeCard(String cardNumber) {
        boolean result = false;
        if (cardNumber != null && getCards() != null) {
            for (PurchaseCardsEntity purchaseCardsEntity : getCards()) {
                if (cardNumber.equalsIgnoreCase(purchaseCardsEntity.getNumber())) {
                    // Removing while iterating works only because the loop breaks right after.
                    // Removing a second card in the same loop would throw
                    // ConcurrentModificationException.
                    getCards().remove(purchaseCardsEntity);
                    result = true;
                    break;
                }
            }
        }
        return result;

    }

    public void addCard(PurchaseCardsEntity purcahseCardEntity) {
        // Null is ignored, and duplicates are not checked.
        if (purcahseCardEntity != null) {
            if (getCards() == null) {
                setCards(new ArrayList<PurchaseCardsEntity>());
            }
            getCards().add(purcahseCardEntity);
        }
    }
    
    /**
     * Returns the first card in list order whose card type holds a card with a known bonus
     * balance, or null if there is none.
     */
    public PurchaseBonusCard getBonusFirstCard() {
        if (getCards() != null) {
            for (PurchaseCardsEntity cardInfo : getCards()) {
                if (cardInfo.hasCardType() && cardInfo.getCardType().getCards() != null) {
                    for (CardEntity cardEntity : cardInfo.getCardType().getCards()) {
                        if (cardEntity.getCardBonusBalance() != null && cardEntity.getCardBonusBalance().getBalance() != null) {
                            return new PurchaseBonusCard(cardInfo, cardEntity.getCardBonusBalance());
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Обновить устаревшие баркоды на купонах с ProcessingKey
     *
     */
    public boolean updateProcessingCoupons() {
        boolean result = false;
        if(getCards() != null && !getCards().isEmpty()){
            // A single value object is reused for every card. Each fromString call overwrites it,
            // so the barcode must be read right after a successful parse.
            LoyProcessingCouponVO processingCouponVO = new LoyProcessingCouponVO();
            for(PurchaseCardsEntity purchaseCard : getCards()){
                // Only processing coupons whose number parses are rewritten. The result is true if
                // at least one card changed.
                if(purchaseCard.getType() == CardTypes.ProcessingCoupon && processingCouponVO.fromString(purchaseCard.getNumber())){
                    purchaseCard.setNumber(processingCouponVO.getCouponBarcode());
                    result = true;
                }
            }
        }
        return result;
    }
    
    /**
     * Возвращает список элементов транзакций по оплатам (платежным системам). 
     * @return список элементов транзакций по оплатам (платежным системам). 
     */
    public List<TransactionData> getPaymentsTransaction(){
        // Produces one TransactionData per transaction, in createTime order.
        List<PaymentTransactionEntity> transactionEntities = getTransactions();
        List<TransactionData> returnList = new ArrayList<>(transactionEntities.size());
        for (PaymentTransactionEntity entity : transactionEntities) {
            TransactionData transAction = new TransactionData(entity);
            returnList.add(transAction);
        }
        return returnList;
    }

    @Transient
    public boolean isSale() {
        // Comparing against the constant avoids unboxing a null operationType.
        return OPERATION_TYPE_SALE.equals(operationType);
    }

    @Transient
    public boolean isReturn() {
        return OPERATION_TYPE_RETURN.equals(operationType);
    }

    public void setSale() {
        setOperationType(OPERATION_TYPE_SALE);
    }

    public void setReturn() {
        setOperationType(OPERATION_TYPE_RETURN);
    }

    public Map<BonusDiscountType, CardEntity> getBonusDiscountCards() {
        if (bonusDiscountCards == null) {
            bonusDiscountCards = new HashMap<>();  
        }
        return bonusDiscountCards;
    }

    public void setBonusDiscountCards(Map<BonusDiscountType, CardEntity> bonusDiscountCards) {
        this.bonusDiscountCards = bonusDiscountCards;
    }

    public boolean isBonusesApplied() {
        // Returns true if any bonus card has a charge-off amount set, and false for an empty map.
        // Each entry needs a non-null card and bonus balance.
        for(Map.Entry<BonusDiscountType, CardEntity> entry :  getBonusDiscountCards().entrySet()) {
            if (entry.getValue().getCardBonusBalance().getChargeOffAmount() != null)
                return true;
        }
        return false;
    }

    /**
     * Проверить, можно ли удалить позицию чека, относящуюся к мягкой карточке 
     * @param softCheckId идентификатор мягкой карточки чека
     * @return true, если позиций с этим идентификатором мягкой карточки в чеке меньше двух
     */
    public boolean canDeleteSoftCheck(String softCheckId){
        // softCheckId must not be null. Matching is case-insensitive. The method returns true when
        // 0 or 1 positions carry this id.
        int counter = 0;
        for(PositionEntity position : positions){
            if(softCheckId.equalsIgnoreCase(position.getSoftCheckNumber())){
                counter++;
            }
        }
        return counter < 2;
    }

    /**
     * Получить идентификаторы мягких карт, позиции которых есть в чеке
     * @return идентификаторы мягких карт, позиции которых есть в чеке
     */
    public Set<String> getAppliedSoftCheckIds(){
        Set<String> softChecks = new HashSet<>();
        // Reads the positions field directly. Repeated ids collapse into one entry.
        for(PositionEntity positionEntity : positions){
            if(positionEntity.isSoftCheckPosition()){
                softChecks.add(positionEntity.getSoftCheckNumber());
            }
        }
        return softChecks;
    }
    
    public boolean isSet5Check() {
        // Any non-null number counts, including an empty one.
        return set5CheckNumber != null;
    }

    public String getSet5CheckNumber() {
        return set5CheckNumber;
    }

    public void setSet5CheckNumber(String set5CheckNumber) {
        this.set5CheckNumber = set5CheckNumber;
    }

    public PurchaseEntity getSet5OriginalCheck() {
        return set5OriginalCheck;
    }

    public void setSet5OriginalCheck(PurchaseEntity set5OriginalCheck) {
        this.set5OriginalCheck = set5OriginalCheck;
    }
}
