/*
 * Models one cash-register check as a JPA entity: its goods positions, applied cards, payments,
 * payment transactions, taxes and links to related checks. Money is held as long values in
 * hundredths, and the BigDecimal getters render it with scale 2. Amounts move in one direction:
 * setting checkSumStart or discountValueTotal recomputes checkSumEnd, and getTotalSum reads
 * checkSumEnd or falls back to checkSumStart. The settlement type and credited prepayment narrow
 * that total to a payable sum, and entries in the payments list reduce it to an unpaid remainder
 * clamped at zero. The Boolean operationType (sale or return) combines with purchaseType to say
 * which way money moves, and checkStatus plus the fiscal document number decide whether the check
 * counts as committed. Transient fields carry working state that is not written to the database,
 * while extData keeps extra string attributes in a separate, eagerly loaded table.
 */
package ru.vallera.pos.check;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.MapKeyEnumerated;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.cynelin.start.catalog.GoodsAttribute;
import ru.vallera.cards.CardEntity;
import ru.vallera.cards.common.CardTypes;
import ru.vallera.loyal.check.bonus.BonusDiscountType;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.discountresults.DiscountPurchaseEntity;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TransactionData;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PostPaymentEntity;
import ru.vallera.pos.payments.PrePaymentEntity;
import ru.vallera.pos.payments.PaymentTransactionEntity;
import ru.vallera.wsclient.cards.processingcoupons.LoyProcessingCouponVO;

@Entity
@Table(name = "CH_Purchase")
public class PurchaseEntity extends DocumentEntity implements Serializable, Cloneable {

    /**
     * Returns the superclass clone cast to this type. This method copies no collections or linked
     * entities itself, so the result shares whatever that clone does not copy.
     */
    public PurchaseEntity cloneLight() throws CloneNotSupportedException {
        return (PurchaseEntity) super.clone();
    }

    private static final long serialVersionUID = 6806597103272585308L;

    /**
     * Values stored in operationType: true marks a sale and false a return, while null leaves the
     * check as neither.
     */
    public static final Boolean OPERATION_TYPE_SALE = true;
    public static final Boolean OPERATION_TYPE_RETURN = false;

    /**
     * Total after discounts. It starts null, which makes getTotalSum and the delta check use
     * checkSumStart instead, and it is rewritten by each change to the start sum or the discount.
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
     * Self-reference to a parent check; subPurchases is its inverse side and is removed together
     * with the parent.
     */
    @ManyToOne
    @JoinColumn(name = "id_PurchaseRef")
    private PurchaseEntity superPurchase;

    @OneToMany(mappedBy = "superPurchase", cascade = CascadeType.REMOVE)
    private Set<PurchaseEntity> subPurchases;

    /**
     * The database returns positions ordered by number. Only removal cascades, so new positions
     * must be saved on their own.
     */
    @OneToMany(mappedBy = "purchase", cascade = CascadeType.REMOVE)
    @OrderBy("number ASC")
    private List<PositionEntity> positions = new ArrayList<>();

    @OneToMany(mappedBy = "purchase", cascade = CascadeType.REMOVE)
    private List<PurchaseCardsEntity> cards;

    /**
     * Unlike positions, cards and payments, taxes and manual actions cascade every operation, so
     * persisting or merging the check also writes them.
     */
    @OneToMany(mappedBy = "purchase", cascade = CascadeType.ALL)
    private List<PurchaseTaxesEntity> taxes;

    /**
     * Loaded in dateCommit order; the payment sum helpers below iterate this list.
     */
    @OneToMany(mappedBy = "purchase", cascade = CascadeType.REMOVE)
    @OrderBy("dateCommit ASC")
    private List<PaymentEntity> payments = new ArrayList<>();

    @Column(name = "id_loyalTransaction")
    private Long loyalTransactionId;

    @Column(name = "discountValueTotal")
    private Long discountValueTotal = 0L;

    /**
     * Not persisted; getServiceDocs creates an empty list on first access.
     */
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
     * No cascade, so transactions are saved and removed on their own; getTransactions replaces a
     * null list with an empty one.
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
     * Reads the long as hundredths, so 8500 becomes 85.00. The value is unboxed here, so
     * checkSumEnd must be set first.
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

    /**
     * Recomputes checkSumEnd from the new start minus the current discount, so any checkSumEnd set
     * earlier by hand is overwritten; set the end explicitly only after the start and the
     * discount.
     */
    public void setCheckSumStart(Long checkSumStart) {
        this.checkSumStart = checkSumStart;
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

    /**
     * Also recomputes checkSumEnd. The order of this call and setCheckSumStart does not matter,
     * since each recalculation uses both current values.
     */
    public void setDiscountValueTotal(Long discountValueTotal) {
        this.discountValueTotal = discountValueTotal;
        recalcCheckSumEnd();
    }

    //Пересчитать checkSumEnd на основе разности 
    private void recalcCheckSumEnd() {
        // Example: start 10000 and discount 1500 give checkSumEnd 8500. A null discount counts as
        // 0 through getDiscountValueTotal, but checkSumStart is unboxed and must not be null here.
        setCheckSumEnd(getCheckSumStart() - getDiscountValueTotal());
    }

    public Long getDiscountValueTotal() {
        return discountValueTotal == null ? 0L : discountValueTotal;
    }

    public BigDecimal getDiscountValueTotalBigDecimal() {
        return BigDecimal.valueOf(getDiscountValueTotal(), 2);
    }

    public void setServiceDocs(List<ServiceDocument> serviceDocs) {
        this.serviceDocs = serviceDocs;
    }

    public List<ServiceDocument> getServiceDocs() {
        if (serviceDocs == null) {
            serviceDocs = new ArrayList<>();
        }
        return serviceDocs;
    }

    public Boolean getDeferred() {
        return checkStatus != null && checkStatus == CheckStatus.Deferred;
    }

    public Boolean getDeleted() {
        return checkStatus != null && checkStatus == CheckStatus.Cancelled;
    }

    @Override
    public Boolean getCommited() {
        // Committed needs both the Registered status and a fiscal document number from the
        // superclass. isRegistered checks the status alone, so a Registered check without a number
        // is registered but not committed.
        return checkStatus != null && getFiscalDocNum() != null && checkStatus == CheckStatus.Registered;
    }

    public List<PurchaseCardsEntity> getCards() {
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

    /**
     * Adds every payment's sumPay, which is unboxed, so each payment must carry a sum; sumPayments
     * below counts a null sum as 0 instead.
     */
    public Long getAlreadyPaidSumm(){
        long result = 0;
        for(PaymentEntity payment : getPayments()){
            result += payment.getSumPay();
        }
        return result;
    }

    /**
     * Unlike calculateNotPaidTotalSum this is not clamped, so a total of 5000 with payments of
     * 6000 returns -1000.
     */
    public Long getToPaySumm(){
        long result = getTotalSum();
        for(PaymentEntity payment : getPayments()){
            result -= payment.getSumPay();
        }
        return result;
    }

    /**
     * Compares position sums with checkSumEnd, or with checkSumStart while the end is unset.
     * Example: positions of 5000 and 3000 against checkSumEnd 7500 give 500, and a negative result
     * means the positions total less than the check.
     */
    public Long getPositionAndCheckSumsDelta(){
        long checkSum = getCheckSumEnd() != null ? getCheckSumEnd() : getCheckSumStart();
        long positionSum = 0;
        List<PositionEntity> positions =  getPositions();
        for(PositionEntity position : positions){
            positionSum += position.getSum();
        }
        return positionSum - checkSum;
    }

    public Boolean isPositionSumEqualsCheckSum(){
        Long delta = getPositionAndCheckSumsDelta();
        return delta == 0;
    }

    /**
     * Matches numbers ignoring case and returns the first hit, or null when nothing matches or
     * cardNumber is null.
     */
    public PurchaseCardsEntity containsCardByNumber(String cardNumber) {
        PurchaseCardsEntity result = null;
        if (cardNumber != null && getCards() != null) {
            for (PurchaseCardsEntity purchaseCardsEntity : getCards()) {
                if (cardNumber.equalsIgnoreCase(purchaseCardsEntity.getNumber())) {
                    result = purchaseCardsEntity;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns a new list, empty when no card has the type; types are compared by identity.
     */
    public List<PurchaseCardsEntity> containsCardsByType(CardTypes cardType) {
        List<PurchaseCardsEntity> result = new ArrayList<>();
        if (getCards() != null) {
            for (PurchaseCardsEntity card : getCards()) {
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
        // Compares each card type's guid with the argument through equals, so every card needs a
        // card type with a guid; by the equals contract a null argument never matches.
        for (PurchaseCardsEntity card : getCards()) {
            if (card.getCardType().getGuid().equals(couponTypeGuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first card whose number matches (ignoring case) is removed. The loop breaks right
     * after remove, so the iterator never advances over the changed list.
     */
    public boolean removeCard(String cardNumber) {
        boolean result = false;
        if (cardNumber != null && getCards() != null) {
            for (PurchaseCardsEntity purchaseCardsEntity : getCards()) {
                if (cardNumber.equalsIgnoreCase(purchaseCardsEntity.getNumber())) {
                    getCards().remove(purchaseCardsEntity);
                    result = true;
                    break;
                }
            }
        }
        return result;

    }

    /**
     * A null argument is ignored.
     */
    public void addCard(PurchaseCardsEntity purcahseCardEntity) {
        if (purcahseCardEntity != null) {
            if (getCards() == null) {
                setCards(new ArrayList<PurchaseCardsEntity>());
            }
            getCards().add(purcahseCardEntity);
        }
    }
    
    /**
     * Walks cards in list order and, within each card type, its card entities. It returns a
     * PurchaseBonusCard for the first entity whose bonus balance has a non-null balance value, or
     * null when none does.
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
        // One LoyProcessingCouponVO is reused for every card. For each ProcessingCoupon card whose
        // number fromString accepts, the number is replaced with getCouponBarcode of the parsed
        // object, and the method returns true if at least one number was replaced.
        boolean result = false;
        if(getCards() != null && !getCards().isEmpty()){
            LoyProcessingCouponVO processingCouponVO = new LoyProcessingCouponVO();
            for(PurchaseCardsEntity purchaseCard : getCards()){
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
        // Builds one TransactionData for each payment transaction, in the createTime order the
        // mapping loads them.
        List<PaymentTransactionEntity> transactionEntities = getTransactions();
        List<TransactionData> returnList = new ArrayList<>(transactionEntities.size());
        for (PaymentTransactionEntity entity : transactionEntities) {
            returnList.add(new TransactionData(entity));
        }
        return returnList;
    }

    @Transient
    public boolean isSale() {
        // Calling equals on the constant makes a null operationType yield false here and in
        // isReturn, so an unset check is neither a sale nor a return.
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

    /**
     * Created lazily. The map is transient, so bonus cards attached here are not kept when the
     * check is loaded again.
     */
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
        // True as soon as any attached card's bonus balance has a charge-off amount. Each value
        // must be a non-null CardEntity with a bonus balance, since both are dereferenced.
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
        // Counts positions whose soft check number equals softCheckId ignoring case, so
        // softCheckId must not be null. Example: one such position gives a count of 1 and a result
        // of true, while two give 2 and a result of false.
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
        // Reads the positions field directly rather than through getPositions; repeated numbers
        // collapse into one entry in the set.
        Set<String> softChecks = new HashSet<>();
        for(PositionEntity positionEntity : positions){
            if(positionEntity.isSoftCheckPosition()){
                softChecks.add(positionEntity.getSoftCheckNumber());
            }
        }
        return softChecks;
    }
    
    /**
     * Any non-null number marks the check as linked.
     */
    public boolean isSet5Check() {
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

    // ** Признак расчета, способ расчета, дополнительные данные чека

    @Column(name = "uniqueId", length = 36)
    private String uniqueId = UUID.randomUUID().toString();

    /**
     * Stored by constant name, so unlike checkStatus, reordering PurchaseType keeps stored rows
     * readable; new checks start as INFLOW.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "purchaseType", length = 32)
    private PurchaseType purchaseType = PurchaseType.INFLOW;

    /**
     * Defaults to FULL. calculateMaxPrepaid uses settlementSum only when the type's isPartial is
     * true.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "settlementType", length = 32)
    private SettlementType settlementType = SettlementType.FULL;

    /**
     * Сумма оплаты при частичном способе расчета (в копейках); для остальных способов не используется.
     */
    @Column(name = "settlementSum")
    private Long settlementSum;

    /**
     * Зачтенная в чек предоплата (в копейках).
     */
    @Column(name = "prepaymentSum")
    private Long prepaymentSum = 0L;

    /**
     * Null until set; stored by constant name.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "taxMode", length = 32)
    private TaxMode taxMode;

    /**
     * When this is null, getFiscalDocumentNumber falls back to the superclass fiscalDocNum.
     */
    @Column(name = "fiscalDocumentNumber")
    private Long fiscalDocumentNumber;

    @Column(name = "fiscalDocumentSign", length = 32)
    private String fiscalDocumentSign;

    @Column(name = "remoteId", length = 64)
    private String remoteId;

    @Column(name = "agentId", length = 64)
    private String agentId;

    /**
     * Чек пришел из внешней системы (хаб), а не набран на кассе.
     */
    @Column(name = "external")
    private boolean external;

    /**
     * Документ вскрытия тары.
     */
    @Column(name = "tareOpening")
    private boolean tareOpening;

    /**
     * Extra attributes live in their own table keyed by purchase id and enum name, and are loaded
     * eagerly with the check; the column limits values to 1024 characters.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "CH_Purchase_ExtData", joinColumns = @JoinColumn(name = "id_Purchase"))
    @MapKeyEnumerated(EnumType.STRING)
    @MapKeyColumn(name = "dataKey", length = 64)
    @Column(name = "dataValue", length = 1024)
    private Map<PurchaseExtDataKey, String> extData = new HashMap<>();

    /**
     * The customer side holds the link (mappedBy) and every operation cascades to it, so
     * setCustomer must set the back-reference for the link to be saved.
     */
    @OneToOne(mappedBy = "purchase", cascade = CascadeType.ALL)
    private PurchaseCustomerEntity customer;

    /**
     * Исходный чек: продажа для возврата по чеку, отложенный чек для чека, созданного из него.
     * refundPurchases - обратная сторона: чеки, созданные по этому.
     */
    @ManyToOne
    @JoinColumn(name = "id_SalePurchase")
    private PurchaseEntity salePurchase;

    /**
     * Inverse side of salePurchase with no cascade. Checks are linked by setting salePurchase on
     * the derived check, and adding to this set alone writes nothing to the database.
     */
    @OneToMany(mappedBy = "salePurchase")
    private Set<PurchaseEntity> refundPurchases = new HashSet<>();

    /**
     * Transient and initialised to true, so it is true again on every new instance, including one
     * built on load.
     */
    @Transient
    private boolean printDocument = true;

    /**
     * Чек создан из отложенного и с тех пор не менялся.
     */
    @Transient
    private boolean byDeferredNotChanged;

    /**
     * Новый чек прихода (продажа).
     */
    public static PurchaseEntity inflow() {
        // Creates a new sale with purchase type INFLOW; other fields keep their defaults: FULL
        // settlement, zero start sum and prepayment, and a fresh uniqueId.
        PurchaseEntity purchase = new PurchaseEntity();
        purchase.setPurchaseType(PurchaseType.INFLOW);
        purchase.setSale();
        return purchase;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }

    public boolean isOutflow() {
        return purchaseType == PurchaseType.OUTFLOW;
    }

    public boolean isCorrection() {
        // A null type is not a correction; otherwise PurchaseType.isCorrection decides.
        return purchaseType != null && purchaseType.isCorrection();
    }

    public boolean isRefund() {
        return isReturn();
    }

    /**
     * Inverts the flag because operationType is true for a sale, so setRefund(true) stores false.
     * This method cannot reset the flag to null.
     */
    public void setRefund(boolean refund) {
        setOperationType(!refund);
    }

    /**
     * Обычный чек прихода/расхода или возврат к нему: не коррекция и не вскрытие тары.
     */
    public boolean isSaleOrRefund() {
        // Example: a sale of type INFLOW that is not a tare opening gives true, while any
        // correction type, or an operationType still null, gives false.
        return (isSale() || isRefund()) && !isCorrection() && !isTareOpening();
    }

    /**
     * Деньги поступают в кассу: приход или возврат расхода.
     */
    public boolean isInflowOrOutflowRefund() {
        // Reads the type through the refund flag: a refund of OUTFLOW or a non-refund INFLOW gives
        // true. A check whose operationType is null counts as a non-refund and follows the INFLOW
        // branch.
        return isRefund() ? purchaseType == PurchaseType.OUTFLOW : purchaseType == PurchaseType.INFLOW;
    }

    /**
     * Деньги выдаются из кассы: расход или возврат прихода.
     */
    public boolean isOutflowOrInflowRefund() {
        // Mirror of the method above: a refund of INFLOW or a non-refund OUTFLOW gives true, and a
        // null purchaseType gives false in both methods.
        return isRefund() ? purchaseType == PurchaseType.INFLOW : purchaseType == PurchaseType.OUTFLOW;
    }

    /**
     * Продажа, которая не откладывается.
     */
    public boolean isSaleNotForDeferred() {
        return isSale() && !isDeferred();
    }

    public boolean isRefundByCheck() {
        // A return counts as made by check only when salePurchase links it to its original sale.
        return isRefund() && salePurchase != null;
    }

    /**
     * По чеку можно оформить возврат: это продажа, не коррекция, не вскрытие тары и не аннулированный чек.
     */
    public boolean isAvailableForRefund() {
        // isDeleted covers both Cancelled and Deleted, so a check in either status cannot be
        // refunded.
        return isSale() && !isCorrection() && !isTareOpening() && !isDeleted();
    }

    /**
     * Чек еще не закреплен (нет фискального номера или статуса "закреплен").
     */
    public boolean isNotCommitted() {
        return !getCommited();
    }

    public boolean isRegistered() {
        return checkStatus == CheckStatus.Registered;
    }

    public boolean isDeferred() {
        return getDeferred();
    }

    public boolean isDeleted() {
        // Counts both Cancelled (through getDeleted) and Deleted; getDeleted alone sees only
        // Cancelled.
        return getDeleted() || checkStatus == CheckStatus.Deleted;
    }

    /**
     * Отложенный чек оплачен: среди созданных по нему чеков есть закрепленный.
     */
    public boolean deferPaid() {
        // Searches refundPurchases, the checks whose salePurchase points here, for one with
        // Registered status; no fiscal number is required, and an empty set gives false.
        return getRefundPurchases().stream().anyMatch(PurchaseEntity::isRegistered);
    }

    public SettlementType getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(SettlementType settlementType) {
        this.settlementType = settlementType;
    }

    /**
     * Сумма оплаты при частичном расчете; если она не задана - сумма чека.
     */
    public long getSettlementSum() {
        // Example: a null settlementSum with a total of 8500 gives 8500, while a settlementSum of
        // 3000 gives 3000 whatever the total.
        return settlementSum != null ? settlementSum : getTotalSum();
    }

    public void setSettlementSum(Long settlementSum) {
        this.settlementSum = settlementSum;
    }

    public long getPrepaymentSum() {
        return prepaymentSum == null ? 0L : prepaymentSum;
    }

    public void setPrepaymentSum(Long prepaymentSum) {
        this.prepaymentSum = prepaymentSum;
    }

    /**
     * Итог чека со скидками (checkSumEnd, а пока он не задан - checkSumStart).
     */
    public long getTotalSum() {
        Long sum = getCheckSumEnd() != null ? getCheckSumEnd() : getCheckSumStart();
        return sum == null ? 0L : sum;
    }

    /**
     * Наибольшая предоплата: сумма к оплате по способу расчета без учета предоплаты.
     */
    public long calculateMaxPrepaid() {
        // Example: a partial settlement with settlementSum 3000 gives 3000, while FULL or a null
        // type gives the check total.
        return getSettlementType() != null && getSettlementType().isPartial() ? getSettlementSum() : getTotalSum();
    }

    /**
     * Сумма к оплате по способу расчета за вычетом зачтенной предоплаты, не меньше 0.
     */
    public long calculateTotalPayable() {
        // Example: a maximum of 3000 minus a prepayment of 1000 gives 2000; a prepayment of 5000
        // would give -2000, which is clamped to 0.
        return Math.max(0L, calculateMaxPrepaid() - getPrepaymentSum());
    }

    /**
     * Зачтенная предоплата вместе с оплатами типа "предоплата".
     */
    public long calculateTotalPrepaid() {
        // Adds the credited prepaymentSum (null counts as 0) to every payment that is a
        // PrePaymentEntity or a subclass of it.
        return getPrepaymentSum() + sumPayments(PrePaymentEntity.class);
    }

    /**
     * Сумма оплат типа "постоплата" (кредит).
     */
    public long calculateTotalPostpaid() {
        return sumPayments(PostPaymentEntity.class);
    }

    public long getCashPaymentSum() {
        return sumPayments(CashPaymentEntity.class);
    }

    private long sumPayments(Class<? extends PaymentEntity> type) {
        // isInstance also matches subclasses of type, and a payment with a null sum adds 0; the
        // stream runs over getPayments, which must not be null.
        return getPayments().stream().filter(type::isInstance).mapToLong(p -> p.getSumPay() == null ? 0L : p.getSumPay()).sum();
    }

    /**
     * Неоплаченный остаток итога чека, не меньше 0.
     */
    public long calculateNotPaidTotalSum() {
        // Uses the check total without settlement type or prepayment. Example: a total of 8500
        // with payments of 9000 gives 0, not -500.
        return Math.max(0L, getTotalSum() - getAlreadyPaidSumm());
    }

    /**
     * Неоплаченный остаток суммы к оплате (с учетом способа расчета и предоплаты), не меньше 0.
     */
    public long calculateNotPaidPayableSum() {
        // Example: a payable sum of 2000 with payments of 1500 gives 500; payments beyond the
        // payable sum still give 0.
        return Math.max(0L, calculateTotalPayable() - getAlreadyPaidSumm());
    }

    /**
     * Сколько еще доплатить покупателю.
     */
    public long calculateSurcharge() {
        return calculateNotPaidPayableSum();
    }

    public boolean isTotalPaid() {
        // An overpaid check also counts as fully paid, because the remainder is clamped at zero.
        return calculateNotPaidPayableSum() == 0L;
    }

    public boolean hasPayments() {
        return !isNoPayments();
    }

    public boolean hasPayment(Class<? extends PaymentEntity> type) {
        // Passes a condition that accepts every payment, so only the class test remains.
        return hasPayment(type, p -> true);
    }

    public boolean hasPayment(Class<? extends PaymentEntity> type, Predicate<PaymentEntity> condition) {
        // Matches any payment that is an instance of type and passes condition; the condition only
        // sees payments of that class.
        return getPayments().stream().anyMatch(p -> type.isInstance(p) && condition.test(p));
    }

    public boolean hasCashlessPayment() {
        // Only BankCardPaymentEntity and its subclasses count as cashless here.
        return hasPayment(BankCardPaymentEntity.class);
    }

    public boolean noneCashlessPayment() {
        return !hasCashlessPayment();
    }

    public TaxMode getTaxMode() {
        return taxMode;
    }

    public void setTaxMode(TaxMode taxMode) {
        this.taxMode = taxMode;
    }

    /**
     * Номер ФД: у чека из хаба - свой, у чека этой кассы - номер, полученный от ККТ (fiscalDocNum).
     */
    public Long getFiscalDocumentNumber() {
        // A stored fiscalDocumentNumber takes precedence. Otherwise, a fiscalDocNum of "123" gives
        // 123, while isNumeric accepts digits only, so a null or non-digit fiscalDocNum leaves the
        // result null.
        return fiscalDocumentNumber == null && StringUtils.isNumeric(getFiscalDocNum()) ? Long.valueOf(getFiscalDocNum()) : fiscalDocumentNumber;
    }

    public void setFiscalDocumentNumber(Long fiscalDocumentNumber) {
        this.fiscalDocumentNumber = fiscalDocumentNumber;
    }

    public String getFiscalDocumentSign() {
        return fiscalDocumentSign;
    }

    public void setFiscalDocumentSign(String fiscalDocumentSign) {
        this.fiscalDocumentSign = fiscalDocumentSign;
    }

    public String getPrintableFiscalDocumentSign() {
        return getFiscalDocumentSign();
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getAgentId() {
        return agentId;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters in this class.
     */
    public PurchaseEntity setAgentId(String agentId) {
        this.agentId = agentId;
        return this;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public boolean isTareOpening() {
        return tareOpening;
    }

    public void setTareOpening(boolean tareOpening) {
        this.tareOpening = tareOpening;
    }

    public boolean isPrintDocument() {
        return printDocument;
    }

    public void setPrintDocument(boolean printDocument) {
        this.printDocument = printDocument;
    }

    public boolean isByDeferredNotChanged() {
        return byDeferredNotChanged;
    }

    public void setByDeferredNotChanged(boolean byDeferredNotChanged) {
        this.byDeferredNotChanged = byDeferredNotChanged;
    }

    /**
     * Null value removes the key.
     */
    public PurchaseEntity addExtData(PurchaseExtDataKey key, String value) {
        // Chains like setAgentId; a non-null value replaces any earlier value for the key.
        if (value == null) {
            extData.remove(key);
        } else {
            extData.put(key, value);
        }
        return this;
    }

    public String getExtData(PurchaseExtDataKey key) {
        return extData.get(key);
    }

    public boolean hasExtData(PurchaseExtDataKey key) {
        // Tests for the key's presence, not for a non-blank value, since only a null value removes
        // a key.
        return extData.containsKey(key);
    }

    public boolean hasAdditionalRequisite() {
        return hasExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME) || hasExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE);
    }

    public boolean isLegalEntityAssigned() {
        // Any key whose enum name starts with LEGAL_ENTITY_ counts. clearLegalEntity removes keys
        // by the same prefix, so new legal-entity keys must keep it.
        return extData.keySet().stream().anyMatch(k -> k.name().startsWith("LEGAL_ENTITY_"));
    }

    /**
     * Наименование покупателя-юрлица (с ИНН, если он есть); defaultText, если наименования нет;
     * null, если юрлицо не задано.
     */
    public String getLegalEntityDescription(String defaultText) {
        if (!isLegalEntityAssigned()) {
            return null;
        }
        // Example: name "Alpha" and INN 7701 give "Alpha (ИНН 7701)". A blank INN gives the name
        // alone, and a blank name is replaced by defaultText.
        String name = StringUtils.defaultIfBlank(getExtData(PurchaseExtDataKey.LEGAL_ENTITY_NAME), defaultText);
        String inn = getExtData(PurchaseExtDataKey.LEGAL_ENTITY_INN);
        return StringUtils.isBlank(inn) ? name : StringUtils.defaultString(name) + " (ИНН " + inn + ")";
    }

    public PurchaseEntity clearLegalEntity() {
        // Removing through keySet removes the map entries themselves.
        extData.keySet().removeIf(k -> k.name().startsWith("LEGAL_ENTITY_"));
        return this;
    }

    public PurchaseCustomerEntity getCustomer() {
        return customer;
    }

    public void setCustomer(PurchaseCustomerEntity customer) {
        // Sets the back-reference because the customer side owns the relation. Passing null clears
        // only this side and leaves the previous customer pointing here.
        this.customer = customer;
        if (customer != null) {
            customer.setPurchase(this);
        }
    }

    public PurchaseEntity getSalePurchase() {
        return salePurchase;
    }

    public void setSalePurchase(PurchaseEntity salePurchase) {
        this.salePurchase = salePurchase;
    }

    public Set<PurchaseEntity> getRefundPurchases() {
        // Created lazily so that deferPaid can stream it even after the field was set to null.
        if (refundPurchases == null) {
            refundPurchases = new HashSet<>();
        }
        return refundPurchases;
    }

    public void setRefundPurchases(Set<PurchaseEntity> refundPurchases) {
        this.refundPurchases = refundPurchases;
    }

    public boolean containsCard() {
        // getCards creates the list when needed, so this does not fail on a null field.
        return !getCards().isEmpty();
    }

    public PositionEntity getLastPosition() {
        // Takes the last element of the list as it is held; positions loaded from the database
        // arrive sorted by number.
        return positions == null || positions.isEmpty() ? null : positions.get(positions.size() - 1);
    }

    public boolean hasLottery() {
        // Goes by runtime class, so only PositionLotteryEntity instances and their subclasses
        // count.
        return getPositions().stream().anyMatch(p -> p instanceof PositionLotteryEntity);
    }

    public boolean isLotteryBonus() {
        // Goes by goods attribute rather than by class, so its answer does not depend on
        // hasLottery.
        return getPositions().stream().anyMatch(p -> p.getGoodsAttribute() == GoodsAttribute.LOTTERY_BONUS);
    }

    /**
     * Названия рекламных акций, примененных к чеку вручную, через запятую; null, если их нет.
     */
    public String getManualActions() {
        if (manualAdvertisingActions == null || manualAdvertisingActions.isEmpty()) {
            return null;
        }
        // Joins the action names with ", " in list order.
        return manualAdvertisingActions.stream().map(ManualAdvertisingActionEntity::getActionName).collect(Collectors.joining(", "));
    }

    /**
     * Штрихкод отложенного чека: исходный из внешнего хранилища или "смена-номер".
     */
    public String getReadableBarcode() {
        // An original barcode in extData takes precedence. Otherwise the label is built from the
        // document number and the shift number, which is null when no shift is linked.
        if (hasExtData(PurchaseExtDataKey.DEFER_ORIGINAL_BARCODE)) {
            return getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_BARCODE);
        }
        return new DocumentNumber(getShift() != null ? getShift().getNumShift() : null, getNumber()).getReadableBarcodeLabel();
    }

    public String getDescription() {
        // Refunds use the type's refund description, and a null type leaves only the number part.
        String type = purchaseType == null ? "" : (isRefund() ? purchaseType.getRefundDescription() : purchaseType.getDescription());
        return type + " №" + getNumber();
    }
}
