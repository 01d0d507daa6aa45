/*
 * Turns a sale or return purchase into a receipt document for a fiscal printer, and holds the
 * receipt's fiscal details for printing and registration. The purchase constructor copies shift
 * and section data, goods lines with their discounts, taxes and slips of non-payment transactions
 * from the purchase, then fills totals, cards and bonuses. Goods are split lazily into promotion
 * good sets and plain goods the first time either list is read, using the discounts report if one
 * is set by then. Other methods build printable lines for bank slips and the discount block,
 * select marked goods, fill the inherited print map, and check against the printer info that the
 * receipt can be registered.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.catalog.GoodsType;
import ru.vallera.cards.common.CardTypes;
import ru.vallera.cards.internalcards.InternalCardsEntity;
import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseCardsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseTaxesEntity;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.check.discountresults.DiscountPositionEntity;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.pos.fiscalprinter.FontLine;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.goodset.GoodSet;
import ru.vallera.pos.fiscalprinter.datastruct.documents.goodset.GoodSetCalculator;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.localization.CoreResBundle;
import ru.vallera.pos.payments.PaymentTransactionEntity;
import ru.vallera.pos.payments.PaymentTransactionSlipEntity;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.utils.CSStringUtils;

/**
 * Inherits the document map that getMap and putInMap write to, plus the cashier, section and shift
 * fields set through the parent's setters.
 */
public class Check extends FiscalDocument{

    private static final long serialVersionUID = 1L;
    private CheckType type;
    private Date date;
    private long posId;
    private long checkNumber;
    private List<Goods> goods = new ArrayList<Goods>();
    private List<Disc> discs = new ArrayList<Disc>();
    private List<Margin> margins = new ArrayList<Margin>();
    private List<Payment> payments = new ArrayList<Payment>();
    /**
     * Slip containers keyed by transaction discriminator, so each discriminator has at most one
     * container, whose slips gather from every matching transaction.
     */
    private Map<String, SlipsContainer> checkSlips = new HashMap<String, SlipsContainer>();
    private List<Tax> taxes = new ArrayList<Tax>();
    private Long checkSumStart;
    private Long checkSumEnd;
    private Long discountValue;
    private Long discountValueTotal;
    private boolean annul;
    /**
     * This field and goodSets stay null until first read, and are then filled together by
     * divideIntoGoodSets and cached.
     */
    private List<Goods> goodsWithoutGoodSet;
    private List<GoodSet> goodSets;
    /**
     * Only ever changes from false to true, in doublingCheckIfNeed.
     */
    private boolean shouldBeDoubled = false;
    private DiscountsReport discountsReport;
    private boolean isCopy;
    /**
     * The purchase constructor sets this to false for a return that has a super purchase, which
     * skips the good-set split.
     */
    private boolean needDivideGoodSets = true; //признак для акций по типу "набор"
    /**
     * Set to 0 by the purchase constructor when the purchase has no discount data.
     */
    private Long accruedBonuses;//количество начисленных бонусов
    // способ расчёта (тег 1214)
    private SettlementType settlementType;
    // система налогообложения чека
    private TaxMode taxMode;
    // дополнительный реквизит пользователя: имя (тег 1085)
    private String additionalRequisiteName;
    // и значение (тег 1086)
    private String additionalRequisiteValue;
    // место расчётов (тег 1187)
    private String paymentPlace;
    // телефон или e-mail покупателя (тег 1008)
    private String customerAddress;
    // покупатель — организация: наименование (тег 1227)
    private String legalEntityName;
    // и ИНН (тег 1228)
    private String legalEntityInn;
    // чек коррекции
    private boolean correction;
    // тип коррекции (тег 1173)
    private CorrectionType correctionType;
    // дата корректируемого расчёта (тег 1178)
    private LocalDate correctionDate;
    // номер предписания (тег 1179)
    private String correctionNumber;
    // дополнительный реквизит чека (тег 1192)
    private String correctionAddRequisite;
    // расчёт в сети Интернет (тег 1125)
    private boolean internet;
    // чек не печатается на бумаге
    private boolean notPrintCheck;
    // чек не печатается, слипы печатаются отдельно
    private boolean notPrintCheckIgnore;
    // отложенный чек
    private boolean defer;
    // чек пришёл из внешней системы
    private boolean external;
    // вторая копия чека
    private boolean secondCopy;
    // вскрытие тары
    private boolean tareOpen;
    // номер ФД, присвоенный чеку в ФН
    private long fiscalDocumentNumber;
    // и его фискальный признак
    private String fiscalDocumentSign;
    // дата и время чека по ФН
    private LocalDateTime dateForPrint;

    /**
     * Leaves every list empty and the Long sums null, so callers must set checkSumEnd and
     * discountValueTotal before getMap unboxes them.
     */
    public Check() {}

    /**
     * Wraps the user in a Cashier and builds the receipt through the Cashier constructor.
     */
    public Check(PurchaseEntity purchase, UserEntity user, Long sectionNumber) {
        this(purchase, new Cashier(user), sectionNumber);
    }

    /**
     * The purchase and its shift must be non-null, because the shift's cash number is read with no
     * null check before any guarded step runs.
     */
    public Check(PurchaseEntity purchase, Cashier cashier, Long sectionNumber) {
        setCashier(cashier);
        // A purchase that is neither a sale nor a return leaves the type null.
        if(purchase.isSale()) {
             setType(CheckType.SALE);
        } else if(purchase.isReturn()) {
            setType(CheckType.RETURN);
        }

        // initDepartAndShiftInfo later sets posId again from the same shift value, so that later
        // value is the one kept.
        setPosId(purchase.getShift().getCashNum());
        setEklzNum(purchase.getShift().getEklzNum());
        setFiscalNum(purchase.getShift().getFiscalNum());
        initDepartAndShiftInfo(sectionNumber, purchase);
        initGoods(purchase);
        initTaxesIfNeed(purchase);
        // Only transactions with no payment are read here; initPaymentTransaction reads the
        // transactions separately to decide on doubling.
        initNonPaymentTransactions(purchase);

        // A null total becomes 0, so getMap can unbox it safely.
        setDiscountValueTotal(purchase.getDiscountValueTotal() != null
                ? purchase.getDiscountValueTotal().longValue()
                : 0L);

        if(purchase.getCards() != null) {
            setDiscountCards(purchase.getCards());
        }

        setCheckSumStart(purchase.getCheckSumStart());
        setCheckSumEnd(purchase.getCheckSumEnd());

        //если в чеке возврат проверяем - это отменяющий возврат?
        if(purchase.isReturn()) {
            // Returns that have a super purchase keep all goods out of good sets; a sale never
            // changes the default of true.
            needDivideGoodSets = purchase.getSuperPurchase() == null;
        }

        // getAccruedBonuses is unboxed directly, so a discount purchase entity must carry a
        // non-null bonus value.
        accruedBonuses = purchase.getDiscountPurchaseEntity() != null
                ? purchase.getDiscountPurchaseEntity().getAccruedBonuses().longValue()//это количество начисленных бонусов
                                                                  :0L;
    }

    /**
     * For each transaction without a payment, wraps each slip's text in its own TransactionData
     * and adds it to the container for the transaction's discriminator, creating a container with
     * the bank payment label when none exists yet.
     */
    private void initNonPaymentTransactions(PurchaseEntity purchase) {
        for(PaymentTransactionEntity t: purchase.getTransactions()){
            if(t.getPayment() == null){
                // The fallback container is built on every pass, but it is only used when the map
                // has no entry for this discriminator.
                SlipsContainer container = ObjectUtils.defaultIfNull(getCheckSlipsContainer(t.getDiscriminator()),
                        new SlipsContainer(CoreResBundle.getStringCommon("BANK_PAYMENT_LABEL")));
                for (PaymentTransactionSlipEntity slip : t.getSlips()) {
                    List<String> slipText = new ArrayList<String>();
                    slipText.add(slip.getTextData());

                    TransactionData transactionData = new TransactionData();
                    transactionData.setSlips(slipText);

                    // A container taken from the map may have a null slip list, so one is created
                    // before the first add.
                    if (container.getSlips() == null)
                        container.setSlips(new ArrayList<TransactionData>());
                    container.getSlips().add(transactionData);
                }

                // Containers are keyed by discriminator, so a later transaction with the same
                // discriminator adds its slips to the earlier container.
                setCheckSlipsContainer(t.getDiscriminator(),container);
            }
        }
    }

    /**
     * Shift number and posId fall back to null and 0 when the purchase has no shift, and a missing
     * purchase number gives check number 0.
     */
    private void initDepartAndShiftInfo(Long sectionNumber, PurchaseEntity purchase) {
        setDepart(sectionNumber);
        setShiftNum(purchase.getShift() != null ? purchase.getShift().getNumShift() : null);
        setPosId(purchase.getShift() != null ? purchase.getShift().getCashNum().longValue() : 0L);
        setDate(purchase.getDateCreate());
        setCheckNumber(purchase.getNumber() != null ? purchase.getNumber().longValue() : 0L);
    }

    /**
    * Заполнение товарных позиций чека по позициям покупки.
    *
    * @param purchase покупка
    */
    private void initGoods(PurchaseEntity purchase) {
       // Starts empty, so lookups for purchases without discount positions give null and every
       // line's advert name becomes an empty string.
       HashMap<Long,String> advertNameMap = new HashMap<Long,String>();
       if(purchase.getDiscountPurchaseEntity() != null
               && purchase.getDiscountPurchaseEntity().getDiscountPositions() != null) {

            //мапа для соотношения акций к позициям
           advertNameMap = getAdvertNameMap(purchase.getDiscountPurchaseEntity().getDiscountPositions());

       }
       List<PositionEntity> positions = purchase.getPositions();
       //сортируем позиции по номеру
       Collections.sort(positions, positionEntityComparator);

   	   for(PositionEntity position : positions){
    	   Goods goods = new Goods();
           goods.setPositionNum(position.getNumber());
    	   goods.setName(position.getName());
    	   goods.setItem(position.getItem());
    	   goods.setInsertType(position.getInsertType().getSymbol());
    	   goods.setDepartNumber(position.getDepartNumber());
    	   goods.setBarcode(position.getBarCode());

    	   goods.setStartPricePerUnit(position.getPriceStart());
    	   goods.setEndPricePerUnit(position.getPriceEnd());


    	   // With a discount, the start line price is rebuilt from the end price: sum 9000 and
    	   // discount 1000 give start 10000, end 9000.
    	   if(position.getSumDiscount() != null){//скидка на позицию
    		   goods.setStartPositionPrice(position.getSum() + position.getSumDiscount());
    		   goods.setEndPositionPrice(position.getSum());
    		   goods.setSumDiscount(position.getSumDiscount());
               // The empty-string fallback lets getDiscountContent replace it with the goods name
               // through defaultIfEmpty.
               goods.setAdvertName(advertNameMap.get(position.getNumber())!=null?advertNameMap.get(position.getNumber()):"");

    		   // A zero discount still records the prices and the 0 sum but adds no Disc entry;
    		   // only a positive one adds a SUMMA Disc.
    		   if(position.getSumDiscount()>0){
                   goods.getDiscs().add(new Disc(DiscType.SUMMA, "", position.getSumDiscount()));
               }
    	   }
    	   else{//скидки нет
			   // Without a discount the start and end prices are equal and the discount is
			   // recorded as 0 rather than null.
			   goods.setStartPositionPrice(position.getSum());
			   goods.setEndPositionPrice(position.getSum());
			   goods.setSumDiscount(0L);
    	   }

    	   goods.setQuant(position.getQnty());
    	   goods.setPrecision(position.getPrecision());
    	   goods.setTaxClass(position.getNdsClass());
    	   goods.setTax(position.getTax());
    	   // код маркировки и результат его проверки (тег 2106) ККТ регистрирует с позицией
    	   goods.setExcise(position.getExciseBarcode());
    	   goods.setMarked(position.isMarked());
    	   // A missing tag 2106 result is stored as 0.
    	   goods.setTag2106(ObjectUtils.defaultIfNull(position.getTag_2106(), 0));
    	   getGoods().add(goods);
       }
    }

    //сравнение позиция по номеру - используется в сортировке позиций чека
    private Comparator<PositionEntity> positionEntityComparator = new Comparator<PositionEntity>(){

        @Override
        public int compare(PositionEntity o1, PositionEntity o2) {
            return o1.getNumber().compareTo(o2.getNumber());
        }

    };


    /**
     * Copies each purchase tax as class, rate and sum; null or empty taxes leave the list as it
     * is.
     */
    private void initTaxesIfNeed(PurchaseEntity purchase) {
        if(purchase.getTaxes() != null && !purchase.getTaxes().isEmpty()) {
            for(PurchaseTaxesEntity tax : purchase.getTaxes()) {
                Tax taxes = new Tax();
                taxes.setTaxClass(tax.getPurchaseTaxesEntityPK().getNdsClass());
                // The rate is narrowed from the entity's numeric value to a float.
                taxes.setTax(tax.getPurchaseTaxesEntityPK().getNds().floatValue());
                taxes.setTaxSum(tax.getNdsSum());
                getTaxes().add(taxes);
            }
        }
    }
    /**
     * Sets the doubling flag when the transaction asks for it; it never clears it, so one
     * transaction that needs doubling is enough.
     */
    public void doublingCheckIfNeed(PaymentTransactionEntity payment) {
        if(payment.shouldBeDoubled()) {
           shouldBeDoubled = true;
        }
    }

    public boolean isShouldBeDoubledCheck() {
        return shouldBeDoubled;
    }


    /**
     * Maps each discount position's order to its promotion name, skipping positions with no
     * promotion; for a repeated order the last position read wins.
     */
    private HashMap<Long,String> getAdvertNameMap(List<DiscountPositionEntity> discountPositions){
        HashMap<Long,String> result = new HashMap<Long,String>();

        for(DiscountPositionEntity dpe : discountPositions){
            if(dpe.getAdvAction()!=null){
               result.put(new Long(dpe.getPositionOrder()),dpe.getAdvAction().getActionName());
            }
        }

        return result;
    }


    public CheckType getType() {
        return type;
    }

    public void setType(CheckType type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getPosId() {
        return posId;
    }

    public void setPosId(long posId) {
        this.posId = posId;
    }

    /**
     * Shift id is an alias for the shift number kept by the parent document.
     */
    public long getShiftId() {
        return getShiftNum();
    }

    public void setShiftId(long shiftId) {
        setShiftNum(shiftId);
    }

    public long getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(long checkNumber) {
        this.checkNumber = checkNumber;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public List<Disc> getDiscs() {
        return discs;
    }

    public void setDiscs(List<Disc> discs) {
        this.discs = discs;
    }

    public List<Margin> getMargins() {
        return margins;
    }

    public void setMargins(List<Margin> margins) {
        this.margins = margins;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public Long getCheckSumEnd() {
        return checkSumEnd;
    }

    public void setCheckSumEnd(Long checkSumEnd) {
        this.checkSumEnd = checkSumEnd;
    }

    public Long getCheckSumStart() {
        return checkSumStart;
    }

    public void setCheckSumStart(Long checkSumStart) {
        this.checkSumStart = checkSumStart;
    }

    public Long getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(Long discountValue) {
        this.discountValue = discountValue;
    }

    public Long getDiscountValueTotal() {
        return discountValueTotal;
    }

    public void setDiscountValueTotal(Long discountValueTotal) {
        this.discountValueTotal = discountValueTotal;
    }

    public boolean isAnnul() {
        return annul;
    }

    public void setAnnul(boolean annul) {
        this.annul = annul;
    }

    public List<Tax> getTaxes() {
        return taxes;
    }

    public void setTaxes(List<Tax> taxes) {
        this.taxes = taxes;
    }

    public boolean isCopy() {
        return isCopy;
    }

    public void setCopy(boolean isCopy) {
        this.isCopy = isCopy;
    }
    /**
     * Each internal card gets its own map with number and type in the discount list, while flags,
     * card number and balance go into the shared document map, so with several internal cards the
     * last card read sets those shared keys.
     */
    public void setDiscountCards(List<PurchaseCardsEntity> purchaseCards) {
        if (purchaseCards != null && !purchaseCards.isEmpty()) {
            ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
            for (PurchaseCardsEntity card : purchaseCards) {
                // Cards of any other type are skipped; if none is internal, the list is stored
                // empty rather than null.
                if (card.getType() == CardTypes.InternalCard) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("disccardnumber", card.getNumber());
                    map.put("disccardtype", card.getCardType());
                    putInMap("isdisccard", true);
                    putInMap("internalcardnumber", card.getNumber());
                    // The balance is filled only when the card type is an internal cards entity,
                    // using its credit limit, with 0 when the limit is null.
                    if((Object) card.getCardType() instanceof InternalCardsEntity) {
                        Long cardBalance = ((InternalCardsEntity) (Object) card.getCardType()).getCreditLimit();
                        putInMap("internalcardbalance",new LongExtended(CurrencyUtil.getSumForPrint(Long.valueOf(cardBalance != null?cardBalance.longValue():0L))));
                    }
                    // The coupon flag is set only when the card type equals the string
                    // CheckCoupon.
                    if (card.getCardType() != null && card.getCardType().equals("CheckCoupon")) {
                        putInMap("isdisccoupon", true);
                    }
                    list.add(map);
                }
            }
            putInMap("discountlist", list);
        } else {
            // Null or empty cards store a null discount list, unlike a list of only non-internal
            // cards, which stores an empty one.
            putInMap("discountlist", null);
        }
    }

    /**
     * The first read of either cached list computes both, so the discounts report must be set
     * before then; setting it later has no effect unless the caches are reset through the setters.
     */
    public List<Goods> getGoodsWithoutGoodSet() {
        if(goodsWithoutGoodSet == null) {
            divideIntoGoodSets();
        }

        return goodsWithoutGoodSet;
    }

    public void setGoodsWithoutGoodSet(List<Goods> goodsWithoutGoodSet) {
        this.goodsWithoutGoodSet = goodsWithoutGoodSet;
    }

    public List<GoodSet> getGoodSets() {
        if(goodSets == null) {
           divideIntoGoodSets();
        }

        return goodSets;
    }

    /**
     * When splitting is off, every goods line counts as a plain good and the set list is empty, so
     * both caches are non-null afterwards.
     */
    private void divideIntoGoodSets() {
        if(needDivideGoodSets) {
           calculateGoodsSets();
        } else {
           setGoodsWithoutGoodSet(getGoods());
           setGoodSets(new ArrayList<GoodSet>(0));
        }
    }

    private void calculateGoodsSets() {
        List<AdvertisingAction4Position> actions4Position = new ArrayList<AdvertisingAction4Position>();
        List<AdvertisingAction4Purchase> actions4Purchase = new ArrayList<AdvertisingAction4Purchase>();

        // Without a discounts report the calculator gets empty action lists.
        if(getDiscountsReport() != null) {
           actions4Position = getDiscountsReport().getAllPositionActions();
           actions4Purchase = getDiscountsReport().getPurchaseActions();
        }

        // The calculator takes the goods together with position-level and purchase-level actions,
        // and provides both the goods left outside any set and the sets it formed.
        GoodSetCalculator calculator = new GoodSetCalculator(getGoods(),
                                                             actions4Position,
                                                             actions4Purchase);
        setGoodsWithoutGoodSet(calculator.getGoodsWithoutSetAction());
        setGoodSets(calculator.getGoodSets());
    }


    public void setGoodSets(List<GoodSet> goodSets) {
        this.goodSets = goodSets;
    }

    public DiscountsReport getDiscountsReport() {
        return discountsReport;
    }

    public void setDiscountsReport(DiscountsReport discountsReport) {
        this.discountsReport = discountsReport;
    }

    /**
     * The parent's getMap fills the shared map first, then the sums are added as money values;
     * checkSumEnd and discountValueTotal must be non-null here, and null bonuses print as 0.
     */
    @Override
    public HashMap<String, Object> getMap() {
    	super.getMap();
        map.put("checksum", BigDecimalConverter.convertMoney(checkSumEnd.longValue()));
        map.put("discountvaluetotal", BigDecimalConverter.convertMoney(discountValueTotal.longValue()));
        map.put("accruedbonuses",BigDecimalConverter.convertMoney(accruedBonuses!=null?accruedBonuses.longValue():0L));
        return map;
    }

    public Map<String, SlipsContainer> getCheckSlips() {
        return checkSlips;
    }

    public SlipsContainer getCheckSlipsContainer(String type)
    {
        return checkSlips.get(type);
    }

    /**
     * Returns the container it replaced for that key, or null if there was none.
     */
    public SlipsContainer setCheckSlipsContainer(String type, SlipsContainer container)
    {
        return checkSlips.put(type, container);
    }

	/**
	 * Проверяем необходимость дублирования чека из-за наличия у транзакции признака дублирования
	 */
    public void initPaymentTransaction(PurchaseEntity purchase) {
        // Checks transactions in order and stops at the first that sets the doubling flag; a null
        // transaction list leaves the flag unchanged.
        if (purchase.getTransactions() != null)
        {
            Iterator<PaymentTransactionEntity> iterator = purchase.getTransactions().iterator();
            while (iterator.hasNext())
            {
                PaymentTransactionEntity transaction = iterator.next();
                //Проверяем не появилось ли у транзакции признака необходимости дублирования чека
                doublingCheckIfNeed(transaction);
                if (isShouldBeDoubledCheck())
                    break;
            }
        }
    }

    /**
     * Получение дополненного слип-чека
     */
    public List<FontLine> getSlipFromCheck(int slipNumber) {
        // Builds a list of printable lines: for each slip container, a centered title and a dotted
        // line, then the chosen slip of each transaction, ending with a blank line.
        List<FontLine> slips = new ArrayList<FontLine>();
        String[] textRows = null;
        // Stays false until the first slip is written, so a dotted separator goes before every
        // transaction slip except the first.
        boolean additionalDottedLine = false;
        // Containers are read from a HashMap, so their print order follows the map's iteration,
        // not the order they were added.
        for (SlipsContainer sc : getCheckSlips().values()) {
            if(sc.getLocalizedName() != null) {
                // The title is centered in 42 characters, the same width as DOTTED_LINE.
                slips.add(new FontLine(CSStringUtils.alignStringCenter(sc.getLocalizedName(), 42), Font.NORMAL));
                slips.add(DOTTED_LINE);
            }
            for (TransactionData transaction : sc.getSlips()) {
                if (transaction.getSlips().size() > 0) {
                    if (additionalDottedLine) {
                        slips.add(DOTTED_LINE);
                    }
                    //если слипа с запрошенным номером нет, используется первый
                    if (transaction.getSlips().size() > slipNumber) {
                        // Each slip is one multi-line string; splitting on newlines gives one
                        // printed line per row, e.g. slipNumber 1 for a transaction with a single
                        // slip prints slip 0.
                        textRows = transaction.getSlips().get(slipNumber).split("\n");
                    } else {
                        textRows = transaction.getSlips().get(0).split("\n");
                    }
                    List<String> slipArray = Arrays.asList(textRows);
                    for (String stringIter : slipArray) {
                        slips.add(new FontLine(stringIter, Font.NORMAL));
                    }
                    // An empty line closes each transaction's slip.
                    slips.add(new FontLine("", Font.NORMAL));
                    additionalDottedLine = true;
                }
            }
        }
        return slips;
    }

    /**
     * 42 dashes, matching the width used to center slip titles.
     */
    public static final FontLine DOTTED_LINE = new FontLine("------------------------------------------", Font.NORMAL);

    public SettlementType getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(SettlementType settlementType) {
        this.settlementType = settlementType;
    }

    public TaxMode getTaxMode() {
        return taxMode;
    }

    public void setTaxMode(TaxMode taxMode) {
        this.taxMode = taxMode;
    }

    public String getAdditionalRequisiteName() {
        return additionalRequisiteName;
    }

    public void setAdditionalRequisiteName(String additionalRequisiteName) {
        this.additionalRequisiteName = additionalRequisiteName;
    }

    public String getAdditionalRequisiteValue() {
        return additionalRequisiteValue;
    }

    public void setAdditionalRequisiteValue(String additionalRequisiteValue) {
        this.additionalRequisiteValue = additionalRequisiteValue;
    }

    public String getPaymentPlace() {
        return paymentPlace;
    }

    public void setPaymentPlace(String paymentPlace) {
        this.paymentPlace = paymentPlace;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getLegalEntityName() {
        return legalEntityName;
    }

    public void setLegalEntityName(String legalEntityName) {
        this.legalEntityName = legalEntityName;
    }

    public String getLegalEntityInn() {
        return legalEntityInn;
    }

    public void setLegalEntityInn(String legalEntityInn) {
        this.legalEntityInn = legalEntityInn;
    }

    public boolean isCorrection() {
        return correction;
    }

    public void setCorrection(boolean correction) {
        this.correction = correction;
    }

    public CorrectionType getCorrectionType() {
        return correctionType;
    }

    public void setCorrectionType(CorrectionType correctionType) {
        this.correctionType = correctionType;
    }

    public LocalDate getCorrectionDate() {
        return correctionDate;
    }

    public void setCorrectionDate(LocalDate correctionDate) {
        this.correctionDate = correctionDate;
    }

    public String getCorrectionNumber() {
        return correctionNumber;
    }

    public void setCorrectionNumber(String correctionNumber) {
        this.correctionNumber = correctionNumber;
    }

    public String getCorrectionAddRequisite() {
        return correctionAddRequisite;
    }

    public void setCorrectionAddRequisite(String correctionAddRequisite) {
        this.correctionAddRequisite = correctionAddRequisite;
    }

    public boolean isInternet() {
        return internet;
    }

    public void setInternet(boolean internet) {
        this.internet = internet;
    }

    public boolean notPrintCheck() {
        return notPrintCheck;
    }

    public void setNotPrintCheck(boolean notPrintCheck) {
        this.notPrintCheck = notPrintCheck;
    }

    public boolean notPrintCheckIgnore() {
        return notPrintCheckIgnore;
    }

    public void setNotPrintCheckIgnore(boolean notPrintCheckIgnore) {
        this.notPrintCheckIgnore = notPrintCheckIgnore;
    }

    public boolean isDefer() {
        return defer;
    }

    public void setDefer(boolean defer) {
        this.defer = defer;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public boolean isSecondCopy() {
        return secondCopy;
    }

    public void setSecondCopy(boolean secondCopy) {
        this.secondCopy = secondCopy;
    }

    public boolean isTareOpen() {
        return tareOpen;
    }

    public void setTareOpen(boolean tareOpen) {
        this.tareOpen = tareOpen;
    }

    public long getFiscalDocumentNumber() {
        return fiscalDocumentNumber;
    }

    public void setFiscalDocumentNumber(long fiscalDocumentNumber) {
        this.fiscalDocumentNumber = fiscalDocumentNumber;
    }

    public String getFiscalDocumentSign() {
        return fiscalDocumentSign;
    }

    public void setFiscalDocumentSign(String fiscalDocumentSign) {
        this.fiscalDocumentSign = fiscalDocumentSign;
    }

    public LocalDateTime getDateForPrint() {
        return dateForPrint;
    }

    public void setDateForPrint(LocalDateTime dateForPrint) {
        this.dateForPrint = dateForPrint;
    }

    /**
     * Маркированные позиции, коды которых проверяются в ФН. Меха не проверяются, если прошивка
     * передаёт их код в теге 1163.
     */
    public List<Goods> getMarkedGoods(boolean fursIn1163) {
        // Keeps marked goods; with fursIn1163 true, fur goods are also dropped.
        return getGoods().stream()
                .filter(Goods::goodIsMarked)
                .filter(g -> !(fursIn1163 && g.getGoodsType() == GoodsType.FURS))
                .collect(Collectors.toList());
    }

    /**
     * True when at least one goods line is marked, whatever its goods type.
     */
    public boolean hasMarkedPositions() {
        return getGoods().stream().anyMatch(Goods::goodIsMarked);
    }

    /**
     * Чек можно зарегистрировать, если ФН зарегистрирован и не закрыт, а система
     * налогообложения чека есть среди зарегистрированных.
     */
    public void checkRegistrationAvailable(FiscalPrinterInfo info) throws FiscalPrinterException {
        // The FN state is checked only when the printer uses an FN; a closed FN is reported as
        // closed even if it is also unregistered.
        if (info.useFN() && (!info.isFNRegistered() || info.isFNClosed())) {
            throw new FiscalPrinterException(info.isFNClosed() ? "ФН закрыт" : "ФН не зарегистрирован");
        }
        // A receipt with no tax mode skips this check.
        if (taxMode != null && !info.getTaxModes().contains(taxMode)) {
            throw new FiscalPrinterException("СНО «" + taxMode.getShortLabel() + "» не зарегистрирована в ККТ");
        }
    }

    /**
     * Блок скидок чека шириной maxCharRow: акция и скидка по каждой позиции, затем итог скидки.
     * Пустой, если скидки нет.
     */
    public List<FontLine> getDiscountContent(int maxCharRow) {
        List<FontLine> result = new ArrayList<FontLine>();
        // A null, zero or negative total gives an empty block, even if separate lines carry
        // discounts.
        if (discountValueTotal == null || discountValueTotal <= 0) {
            return result;
        }
        for (Goods g : getGoods()) {
            if (g.getSumDiscount() != null && g.getSumDiscount() > 0) {
                // Only lines with a positive discount are listed, labelled with their promotion
                // name or, if that is empty, the goods name.
                result.add(discountLine(StringUtils.defaultIfEmpty(g.getAdvertName(), g.getName()), g.getSumDiscount(), maxCharRow));
            }
        }
        // The total line uses the receipt's overall discount, which is not computed from the line
        // discounts above.
        result.add(discountLine("СКИДКА", discountValueTotal, maxCharRow));
        return result;
    }

    /**
     * Right-aligns the minus-signed sum and fills the rest with text, cut short and padded: width
     * 42 with a 7-character value gives text abbreviated to at most 34 characters, padded to 35,
     * then the value, 42 in all.
     */
    private static FontLine discountLine(String text, long sum, int width) {
        String value = "-" + CurrencyUtil.formatSum(sum);
        // The limit is at least 4 because abbreviate rejects smaller widths; on very narrow widths
        // the line can be longer than width.
        return new FontLine(StringUtils.rightPad(StringUtils.abbreviate(StringUtils.defaultString(text), Math.max(4, width - value.length() - 1)), width - value.length()) + value, Font.NORMAL);
    }

    public List<FontLine> getFirstSlipFromCheck() {
        // Slip index 0, which getSlipFromCheck also uses whenever a transaction lacks the index
        // asked for.
        return getSlipFromCheck(0);
    }

    public List<FontLine> getSecondSlipFromCheck() {
        // Slip index 1; transactions holding only one slip print their first slip instead.
        return getSlipFromCheck(1);
    }
}
