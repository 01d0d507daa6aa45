/*
 * Builds a printable check from a purchase and holds the values a fiscal printer template reads.
 * The purchase constructor fills everything in one pass: cashier, sale or return type, shift and
 * terminal data, goods sorted by position number, taxes, discount total, discount cards and check
 * sums. Goods are split into good sets lazily, on the first call to getGoodSets or
 * getGoodsWithoutGoodSet, and that split reads discountsReport, so the report must be set before
 * either getter is first called. getMap adds the check sum, the total discount and the accrued
 * bonuses to the inherited map. initPaymentTransaction sets the doubling flag.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.cards.common.CardTypes;
import ru.vallera.cards.internalcards.InternalCardsEntity;
import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseCardsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseTaxesEntity;
import ru.vallera.pos.check.discountresults.DiscountPositionEntity;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.fiscalprinter.datastruct.documents.goodset.GoodSet;
import ru.vallera.pos.fiscalprinter.datastruct.documents.goodset.GoodSetCalculator;
import ru.vallera.pos.payments.PaymentTransactionEntity;
import ru.vallera.pos.user.UserEntity;

public class Check extends FiscalDocument {

	private CheckType type;
	private Date date;
	private long posId;
	private long checkNumber;

	private List<Goods> goods = new ArrayList<Goods>();
	
	private List<Disc> discs = new ArrayList<Disc>();
	
	private List<Margin> margins = new ArrayList<Margin>();
	
	/**
	 * список оплат
	 */
	private List<Payment> payments = new ArrayList<Payment>();
	
	/**
	 * Дополнительный список слипов, требующих печать
	 */
	private Map<String,SlipsComtainer> checkSlips = new HashMap<String, SlipsComtainer>();
	
	private List<Tax> taxes = new ArrayList<Tax>();
	
	private Long checkSumStart;
	/**
	 * getMap unboxes this value, so it must be set before getMap is called or a
	 * NullPointerException follows.
	 */
	private Long checkSumEnd;
	private Long discountValue;
	/**
	 * The purchase constructor sets this to 0 when the purchase has no total. getMap unboxes it
	 * too.
	 */
	private Long discountValueTotal;
	
	private boolean annul;
	
	/**
	 * This field and goodSets cache the result of divideIntoGoodSets. Null means not yet computed;
	 * a setter call replaces the cache without any calculation.
	 */
	private List<Goods> goodsWithoutGoodSet;
	private List<GoodSet> goodSets;
	
	/**
	 * Only doublingCheckIfNeed sets this, and nothing here clears it again.
	 */
	private boolean shouldBeDoubled = false;
	
	// Отчет по использованным скидкам, может быть null
	private DiscountsReport discountsReport;
	
	// true, если печатается чек-копия.
	private boolean isCopy;
	
	/**
	 * Stays true except for a return that has a super purchase, where goods are printed without
	 * grouping.
	 */
	private boolean needDivideGoodSets = true;
	
	private Long accruedBonuses;
	
	
	public Check(){}
	
	public Check(PurchaseEntity purchase, UserEntity user, Long sectionNumber) {
		this(purchase,new Cashier(user), sectionNumber);
	}
	
	/**
	 * Steps run in order: the type comes first, then shift, goods, taxes, discounts and cards,
	 * then sums and bonuses. getShift() is dereferenced at once here, so the purchase must have a
	 * shift.
	 */
	public Check(PurchaseEntity purchase, Cashier cashier, Long sectionNumber) {
		setCashier(cashier);
		// A purchase that is neither a sale nor a return leaves type null.
		if(purchase.isSale())
			setType(CheckType.SALE);
		else if(purchase.isReturn())
			setType(CheckType.RETURN);

		setPosId(purchase.getShift().getCashNum());
		setEklzNum(purchase.getShift().getEklzNum());
		setFiscalNum(purchase.getShift().getFiscalNum());

		initDepartAndShiftInfo(sectionNumber, purchase);
		initGoods(purchase);
		initTaxesIfNeed(purchase);
		
		setDiscountValueTotal(purchase.getDiscountValueTotal() != null ? purchase.getDiscountValueTotal().longValue() : 0L);
		
		if(purchase.getCards()!=null)
			setDiscountCards(purchase.getCards());
		
		setCheckSumStart(purchase.getCheckSumStart());
		setCheckSumEnd(purchase.getCheckSumEnd());
		
		if ( purchase.isReturn() ) {
			// For example, a return with a super purchase gives needDivideGoodSets = false. A
			// return without one gives true.
			needDivideGoodSets = purchase.getSuperPurchase() == null;
		}
		
		// Zero when the purchase has no discount entity; otherwise the bonus value is truncated by
		// longValue.
		accruedBonuses = purchase.getDiscountPurchaseEntity() != null ? purchase.getDiscountPurchaseEntity().getAccruedBonuses().longValue() : 0L;
	}

	private void initDepartAndShiftInfo(Long sectionNumber, PurchaseEntity purchase) {
		setDepart(sectionNumber);
		setShiftNum(purchase.getShift() != null ? purchase.getShift().getNumShift() : null);
		setPosId(purchase.getShift()!=null ? purchase.getShift().getCashNum() : 0);
		setDate(purchase.getDateCreate());
		// A purchase without a number gets check number 0.
		setCheckNumber(purchase.getNumber() != null ? purchase.getNumber() : 0);
	}

	private void initGoods(PurchaseEntity purchase) {
		// Maps a position number to the name of its advertising action. It stays empty when there
		// are no discount positions.
		HashMap<Long, String> advertNameMap = new HashMap<Long, String>(); 
		if(purchase.getDiscountPurchaseEntity()!=null && purchase.getDiscountPurchaseEntity().getDiscountPositions() != null) 
			advertNameMap = getAdvertNameMap(purchase.getDiscountPurchaseEntity().getDiscountPositions());
		List<PositionEntity> positions = purchase.getPositions();
		// Sorts the list returned by getPositions in place, so goods are added in ascending
		// position number.
		Collections.sort(positions,positionEntityComparator);
		for(PositionEntity position : positions) {
			Goods goods = new Goods();
			goods.setPositionNum(position.getNumber());
			goods.setName(position.getName());
			goods.setItem(position.getItem());
			goods.setInsertType(position.getInsertType().getSymbol());
			goods.setDepartNumber(position.getDepartNumber());
			goods.setBarcode(position.getBarCode());
			goods.setStartPricePerUnit(position.getPriceStart());
			goods.setEndPricePerUnit(position.getPriceEnd());
			// With a discount, the start price is sum plus discount. For example, sum 900 and
			// discount 100 give start 1000, end 900, and one SUMMA Disc of 100. A discount of 0
			// adds no Disc. A null discount makes both prices equal the sum and leaves the advert
			// name unset.
			if(position.getSumDiscount() != null){
				goods.setStartPositionPrice(position.getSum() + position.getSumDiscount());
				goods.setEndPositionPrice(position.getSum());
				goods.setSumDiscount(position.getSumDiscount());
				goods.setAdvertName(advertNameMap.get(position.getNumber())!=null? advertNameMap.get(position.getNumber()):"");
				if(position.getSumDiscount() > 0) {
					goods.getDiscs().add(new Disc(DiscType.SUMMA, "",position.getSumDiscount()));
				}
			}else{
				goods.setStartPositionPrice(position.getSum());
				goods.setEndPositionPrice(position.getSum());
				goods.setSumDiscount(0L);
			}
			goods.setQuant(position.getQnty());
			goods.setPrecision(position.getPrecision());
			goods.setTaxClass(position.getNdsClass());
			goods.setTax(position.getNds());
			getGoods().add(goods);
		}
	}
	
    /**
     * Instance field initializers run before the constructor body, so this comparator already
     * exists when initGoods uses it. A position with a null number makes compare throw.
     */
    private Comparator<PositionEntity> positionEntityComparator = new Comparator<PositionEntity>() {
		
		@Override
		public int compare(PositionEntity o1, PositionEntity o2) {
			return o1.getNumber().compareTo(o2.getNumber());
		}
	};
	
	/**
	 * Adds nothing when the purchase has no taxes. The rate is narrowed to float.
	 */
	private void initTaxesIfNeed(PurchaseEntity purchase) {
		if(purchase.getTaxes() != null && !purchase.getTaxes().isEmpty()) {
			for(PurchaseTaxesEntity tax : purchase.getTaxes()) {
				Tax taxes = new Tax();
				taxes.setTaxClass(tax.getPurchaseTaxesEntityPK().getNdsClass());
				taxes.setTax(tax.getPurchaseTaxesEntityPK().getNds().floatValue());
				taxes.setTaxSum(tax.getNdsSum());
				getTaxes().add(taxes);
			}
		}
	}
	
	/**
	 * The flag is sticky: one transaction that asks for doubling marks the whole check.
	 */
	public void doublingCheckIfNeed(PaymentTransactionEntity payment) {
		if(payment.shouldBeDoubled()){
			this.shouldBeDoubled = true;
		}
	}
	
	public boolean isShouldBeDoubledCheck() {
		return this.shouldBeDoubled;
	}
	
	/**
	 * Keys are position orders boxed to Long, so they match the position numbers looked up in
	 * initGoods. A later entry for the same position overwrites an earlier one, and positions
	 * without an action are left out.
	 */
	private HashMap<Long, String> getAdvertNameMap(List<DiscountPositionEntity> discountPositions) {
		HashMap<Long, String> result = new HashMap<Long, String>();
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
	 * The shift id is the inherited shift number.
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
	 * Only InternalCard entries go into discountlist, each as a map of card number and card type.
	 * The putInMap keys are written once per card, so with several cards the last card's values
	 * remain. A null or empty list stores discountlist as null.
	 */
	public void setDiscountCards(List<PurchaseCardsEntity> purchaseCards) {
		if(purchaseCards!=null && !purchaseCards.isEmpty()){
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			for(PurchaseCardsEntity card : purchaseCards) {
				if (card.getType() == CardTypes.InternalCard) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("disccardnumber", card.getNumber());
					map.put("disccardtype", card.getCardType());
					putInMap("isdisccard", true);
					putInMap("internalcardnumber", card.getNumber());
					// the declared card type is unrelated to InternalCardsEntity, so check via Object
					if((Object) card.getCardType() instanceof InternalCardsEntity){
						Long cardBalance = ((InternalCardsEntity) (Object) card.getCardType()).getCreditLimit();
						putInMap("internalcardbalance", new LongExtended(CurrencyUtil.getSumForPrint(Long.valueOf(cardBalance != null ? cardBalance : 0L))));
					}
					if(card.getCardType() != null && card.getCardType().equals("CheckCoupon")) {
						putInMap("isdisccoupon", true);
					} 
					list.add(map);
				}
			}
			putInMap("discountlist", list);
		}else{
			putInMap("discountlist",null);
		}
	}

	/**
	 * The first call computes both this list and the good sets together.
	 */
	public List<Goods> getGoodsWithoutGoodSet() {
		if ( goodsWithoutGoodSet == null ) {
			divideIntoGoodSets();
		}		
		return goodsWithoutGoodSet;
	}

	public void setGoodsWithoutGoodSet(List<Goods> goodsWithoutGoodSet) {
		this.goodsWithoutGoodSet = goodsWithoutGoodSet;
	}

	public List<GoodSet> getGoodSets() {
		if ( goodSets == null ) {
			divideIntoGoodSets();
		}		
		return goodSets;
	}
	
	/**
	 * Without division, all goods count as goods without a set, and the set list is empty.
	 */
	private void divideIntoGoodSets() {
		if ( needDivideGoodSets ) {
			calculateGoodsSets();
		} else {
			setGoodsWithoutGoodSet(getGoods());
			setGoodSets(new ArrayList<>(0));
		}
	}
	
	private void calculateGoodsSets() {
		List<AdvertisingAction4Position> actions4Position = new ArrayList<>();
		List<AdvertisingAction4Purchase> actions4Purchase = new ArrayList<>(); 
		// Without a discounts report, the calculator gets empty action lists.
		if(getDiscountsReport() != null) {
			actions4Position = getDiscountsReport().getAllPositionActions();
			actions4Purchase = getDiscountsReport().getPurchaseActions();
		}
		GoodSetCalculator calculator = new GoodSetCalculator(getGoods(), actions4Position, actions4Purchase);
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

	@Override
	public HashMap<String, Object> getMap() {
		// super.getMap() is called for its effect on this.map. The three keys below are then
		// written over it.
		super.getMap();
		this.map.put("checksum",BigDecimalConverter.convertMoney(checkSumEnd.longValue()));
		this.map.put("discountvaluetotal",BigDecimalConverter.convertMoney(discountValueTotal.longValue()));
		this.map.put("accruedbonuses",BigDecimalConverter.convertMoney(accruedBonuses != null ? accruedBonuses : 0L));
		return this.map;
	}
	
	public Map<String, SlipsComtainer> getCheckSlips() {
		return checkSlips;
	}
	
	public SlipsComtainer getCheckSlipsContainer(String type){
		return checkSlips.get(type);
	}
	
	/**
	 * Returns the container this replaced for the type, or null.
	 */
	public SlipsComtainer setCheckSlipsContainer(String type,SlipsComtainer container){
		return checkSlips.put(type, container);
	}
	
	/**
	 * Stops at the first transaction that asks for doubling; does nothing when transactions are
	 * null.
	 */
	public void initPaymentTransaction(PurchaseEntity purchase) {
		if(purchase.getTransactions()!=null)
			for(PaymentTransactionEntity transaction : purchase.getTransactions()){
				doublingCheckIfNeed(transaction);
				if(isShouldBeDoubledCheck())
					break;
			}
	}	
}
