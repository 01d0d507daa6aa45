/*
 * Converts a POS purchase to and from a flat record with plain fields. The constructor reads a
 * PurchaseHolder's PurchaseEntity, its discount rows and report fields into this object. It
 * classifies the purchase type, renumbers clashing positions, attaches discounts by position
 * number, sums payments per payment key, and stores agent and extra requisites as FFDTag entries.
 * toPurchaseEntity goes the other way: it builds a new INFLOW entity, keeps the record's identity
 * in DEFER_ORIGINAL_* ext data, and rebuilds each position. Both directions resolve agents through
 * the static agentsSettings. calcUniqueId hashes fiscalSign, number, date and type, so all four
 * must be set before it is called.
 */
package ru.cynelin.start.server.hub.domain.documents.purchases;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.discount.processing.entity.LoyDiscountPositionEntity;
import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.ProductConfig;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.MeasurePositionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.SessionEntity;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.check.UserEntity;
import ru.vallera.pos.fiscalprinter.OfdRequisite;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CorrectionType;
import ru.vallera.pos.fiscalprinter.tlv.FNTag;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.BarterPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PostPaymentEntity;
import ru.vallera.pos.payments.PrePaymentEntity;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.BytesUtils;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.lang.V;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.server.CustomerMeta;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.server.hub.domain.CashierMeta;
import ru.cynelin.start.server.hub.domain.CashierMetaFactory;
import ru.cynelin.start.server.hub.domain.ProductDataFactory;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.hub.domain.documents.PaymentType;
import ru.cynelin.start.server.hub.domain.documents.orders.OrderStatus;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;
import ru.cynelin.utils.time.StopTimer;

public class PurchaseData implements BaseRequestData {
	private static final long serialVersionUID = 6361231031376280358L;

	private static final Logger log = LoggerFactory.getLogger(PurchaseData.class);
	/**
	 * Read once when the class loads. The constructor uses it to turn the purchase's agent id into
	 * tags, and fillAgent uses it to turn a tag value back into an agent.
	 */
	private static final PaymentAgentsSettings agentsSettings = SettingsManager.getSettings(PaymentAgentsSettings.class);

	private String uniqueId;
	/**
	 * Left null for a deleted order, and may be null for any purchase with no linked sale purchase
	 * and no DEFER_ORIGINAL_ID ext data.
	 */
	private @Nullable String parentId;
	private String remId;
	private long shift;
	private long number;
	private ZonedDateTime date;
	private PurchaseType type;
	/**
	 * FULL only until the constructor or setSettlementType overwrites it.
	 */
	private SettlementType settlementType = SettlementType.FULL;
	private long totalSum;
	private long sumWithoutDiscounts;
	private long discountSum;
	private CashierMeta cashier;
	private String numberFn;
	private String checkingSite;
	private String numberFd;
	private String fiscalSign;
	private String registryNumber;
	private List<PurchasePositionData> positions;
	private List<PurchasePaymentData> payments;
	private CorrectionData correctionData;
	private CustomerMeta customer;
	private String legalEntityInn;
	private String legalEntityName;
	private List<FFDTag> tags;
	private TaxMode taxMode;
	private String commentary;
	private String barcode;
	private OrderStatus status;
	private String shopName;
	private String feedback;

	public PurchaseData() {
	}

	public PurchaseData(PurchaseHolder report, boolean optionInfoActivated) throws CashException {
		StopTimer timer = new StopTimer();

		ru.vallera.pos.check.PurchaseEntity purchase = report.getPurchase();
		this.feedback = purchase.getExtData(PurchaseExtDataKey.FEEDBACK);
		this.uniqueId = purchase.getUniqueId();
		// Takes the linked sale purchase's id when there is one, otherwise the DEFER_ORIGINAL_ID
		// ext data, which may itself be null.
		this.parentId = Optional.ofNullable(purchase.getSalePurchase()).map(PurchaseEntity::getUniqueId).orElse(purchase.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_ID));
		this.remId = purchase.getRemoteId();
		// Zero stands for "no shift" when the purchase has none.
		this.shift = purchase.getShift() != null ? purchase.getShift().getNumShift() : 0;
		this.number = purchase.getNumber();
		// The commit date wins, and the create date is used only for a purchase that has not been
		// committed.
		this.date = DateConverters.toZonedDateTime(ObjectUtils.defaultIfNull(purchase.getDateCommit(), purchase.getDateCreate()));
		// The order of these checks decides the type: a purchase that is both deleted and deferred
		// becomes DELETED_ORDER, and a deferred one is never checked for correction or refund. A
		// deleted order takes as its own id the value that would have been parentId, and parentId
		// is then cleared.
		if (purchase.isDeleted()) {
			this.type = PurchaseType.DELETED_ORDER;
			this.uniqueId = Optional.ofNullable(purchase.getSalePurchase()).map(PurchaseEntity::getUniqueId).orElse(purchase.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_ID));
			this.parentId = null;
		} else if (purchase.isDeferred()) {
			this.type = PurchaseType.ORDER;
		} else if (purchase.isCorrection()) {
			// Only CORRECTION_INFLOW maps to CORRECTION_INFLOW. Every other source type of a
			// correction becomes CORRECTION_OUTFLOW.
			this.type = purchase.getPurchaseType() == ru.vallera.pos.check.PurchaseType.CORRECTION_INFLOW ? PurchaseType.CORRECTION_INFLOW : PurchaseType.CORRECTION_OUTFLOW;
		} else if (purchase.isRefund()) {
			// The same two-way split applies here and in the sale branch below: INFLOW versus
			// anything else.
			this.type = purchase.getPurchaseType() == ru.vallera.pos.check.PurchaseType.INFLOW ? PurchaseType.REFUND : PurchaseType.OUTFLOW_REFUND;
		} else {
			this.type = purchase.getPurchaseType() == ru.vallera.pos.check.PurchaseType.INFLOW ? PurchaseType.SALE : PurchaseType.OUTFLOW;
		}

		status = OrderStatus.ofCheckStatus(purchase.getCheckStatus());
		settlementType = purchase.getSettlementType();
		totalSum = purchase.getCheckSumEnd();
		sumWithoutDiscounts = purchase.getCheckSumStart();
		discountSum = purchase.getDiscountValueTotal();

		// An external cashier name in ext data replaces the session user entirely. The INN is
		// copied even when absent, so it may be null.
		if (purchase.hasExtData(PurchaseExtDataKey.EXTERNAL_CASHIER_NAME)) {
			this.cashier = new CashierMeta();
			this.cashier.setName(purchase.getExtData(PurchaseExtDataKey.EXTERNAL_CASHIER_NAME));
			this.cashier.setInn(purchase.getExtData(PurchaseExtDataKey.EXTERNAL_CASHIER_INN));
		} else {
			// getCashier never returns null, so the factory always receives a user.
			this.cashier = CashierMetaFactory.INSTANCE.createMetaFromUserEntity(getCashier(purchase));
		}

		// A missing fiscal document number becomes an empty string rather than null, and
		// toPurchaseEntity turns it back into null.
		this.numberFd = ObjectUtils.defaultIfNull(purchase.getFiscalDocumentNumber(), "").toString();
		this.fiscalSign = purchase.getFiscalDocumentSign();
		this.legalEntityInn = purchase.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_INN);
		this.legalEntityName = purchase.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_NAME);
		// The shift's number takes priority, and the report's value is used only when the purchase
		// has no shift.
		this.numberFn = purchase.getShift() != null ? purchase.getShift().getEklzNum() : report.getNumberFn();
		this.registryNumber = report.getRegistryNumber();
		this.checkingSite = report.getCheckingSite();
		this.taxMode = purchase.getTaxMode();
		this.commentary = report.getCommentary();
		this.barcode = report.getBarcode();
		this.shopName = report.getShopName();

		if (purchase.isCorrection()) {
			// A correction must carry CORRECTION_DATE in the DDMMYYYY_dots pattern and a
			// CORRECTION_TYPE that is a CorrectionType constant name. A malformed date makes
			// LocalDate.parse throw DateTimeParseException, and an unknown type name makes valueOf
			// throw IllegalArgumentException. The time is set to midnight in the zone that Now
			// reports.
			LocalDate correctionDate = LocalDate.parse(purchase.getExtData(PurchaseExtDataKey.CORRECTION_DATE), Pattern.DDMMYYYY_dots.formatter());
			this.correctionData = new CorrectionData(
					CorrectionType.valueOf(purchase.getExtData(PurchaseExtDataKey.CORRECTION_TYPE)),
					ZonedDateTime.of(correctionDate, LocalTime.MIDNIGHT, Now.zonedDateTime().getZone()),
					purchase.getExtData(PurchaseExtDataKey.CORRECTION_NUMBER));
		}

		log.debug("Try to call sendDocumentsInner: Purchase header map complete in {}", timer.getElapsedTimeAsStringAndRestart());

		// позиции с повторяющимся номером получают новый номер после максимального
		Map<Long, PurchasePositionData> positions = new HashMap<>();
		// The maximum is taken once, before the loop, so each renumbered position counts up from
		// it. For input numbers 1, 2, 2, 5 the maximum is 5, and the second 2 becomes 6.
		long maxNumber = purchase.getPositions().stream().mapToLong(PositionEntity::getNumber).max().orElse(0L);
		for (PositionEntity p : purchase.getPositions()) {
			PurchasePositionData pos = new PurchasePositionData(p, optionInfoActivated, purchase.isSale());
			if (positions.containsKey(pos.getNumber())) {
				pos.setNumber(++maxNumber);
			}
			positions.put(pos.getNumber(), pos);
		}
		log.debug("Try to call sendDocumentsInner: Map positions complete in {}", timer.getElapsedTimeAsStringAndRestart());

		// A discount is matched by its position order against the map keys. When numbers were
		// duplicated, the discount goes to the first position that kept that number. A discount
		// whose order matches no key is dropped silently.
		report.getDiscountPositions().forEach(dp -> {
			PositionDiscountData positionDiscountData = mapPositionDiscountData(dp);
			PurchasePositionData position = positions.get((long) dp.getPositionOrder());
			if (position != null) {
				position.addDiscount(positionDiscountData);
			}
		});
		// The list follows the HashMap's iteration order, not the order of the source positions.
		this.positions = new ArrayList<>(positions.values());

		log.debug("Try to call sendDocumentsInner: Map discounts complete in {}", timer.getElapsedTimeAsStringAndRestart());

		// Payments are grouped by the key built in this lambda, and getEndSumPay is summed per
		// key. Any payment type not tested here falls through to CASH. Payments merge only when
		// their keys compare equal; for example, two cash payments of 300 and 200 would give one
		// entry of 500. Entry order follows the grouping map.
		payments = purchase.getPayments().stream().collect(Collectors.groupingBy(payment -> {
			if (payment instanceof BankCardPaymentEntity)
				return new KabinetPayment(PaymentType.CASHLESS, ((BankCardPaymentEntity) payment).getBankid());
			if (payment instanceof PrePaymentEntity)
				return new KabinetPayment(PaymentType.PREPAID);
			if (payment instanceof PostPaymentEntity)
				return new KabinetPayment(PaymentType.CREDIT);
			if (payment instanceof BarterPaymentEntity)
				return new KabinetPayment(PaymentType.CONSIDERATION);
			return new KabinetPayment(PaymentType.CASH);
		}, Collectors.summingLong(PaymentEntity::getEndSumPay)))
				.entrySet().stream()
				.map(entry -> new PurchasePaymentData(entry.getKey(), entry.getValue()))
				.collect(Collectors.toList());

		log.debug("Try to call sendDocumentsInner: Map payments complete in {}", timer.getElapsedTimeAsStringAndRestart());

		if (purchase.getCustomer() != null) {
			this.customer = new CustomerMeta(purchase.getCustomer());
		}

		// An unknown or missing agent id yields null, and then no agent tags are added.
		Agent agent = agentsSettings.getAgentById(report.getPurchase().getAgentId());

		if (agent != null) {
			// tags stays null unless an agent or an additional requisite needs it.
			// toPurchaseEntity checks for that null.
			if (tags == null) {
				tags = new ArrayList<>();
			}
			// The agent type goes first, followed by one tag per requisite, with the requisite's
			// tag number as key and its value as-is.
			tags.addAll(Stream.concat(
					Stream.of(new FFDTag(OfdRequisite.AGENT.getTag(), agent.getType().getId())),
					agent.getRequisites().entrySet().stream().map(e ->
							new FFDTag(e.getKey().getTag(), e.getValue())))
					.collect(Collectors.toList()));
		}

		log.debug("Try to call sendDocumentsInner: Map agents complete in {}", timer.getElapsedTimeAsStringAndRestart());

		// The name and value are added as a pair from ext data, and either may be null.
		if (purchase.hasAdditionalRequisite()) {
			if (tags == null) {
				tags = new ArrayList<>();
			}
			tags.add(new FFDTag(FNTag.TAG_1085, purchase.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME)));
			tags.add(new FFDTag(FNTag.TAG_1086, purchase.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE)));
			log.debug("Try to call sendDocumentsInner: Map tags complete in {}", timer.getElapsedTimeAsStringAndRestart());
		}
	}

	/**
	 * Looks first at the purchase's own session user, then at the user of the shift's opening
	 * session, and finally at DEFAULT_USER. A session or shift whose user is null also yields
	 * DEFAULT_USER, so the result is never null.
	 */
	private UserEntity getCashier(PurchaseEntity purchase) {
		SessionEntity session = purchase.getSession();
		if (session != null) {
			return ObjectUtils.defaultIfNull(session.getUser(), UserEntity.DEFAULT_USER);
		}
		ShiftEntity shift = purchase.getShift();
		if (shift != null) {
			SessionEntity sessionStart = shift.getSessionStart();
			if (sessionStart != null) {
				return ObjectUtils.defaultIfNull(sessionStart.getUser(), UserEntity.DEFAULT_USER);
			}
		}
		return UserEntity.DEFAULT_USER;
	}

	/**
	 * Copies only the promotion guid and the discount amount; the position link is made by the
	 * caller.
	 */
	private PositionDiscountData mapPositionDiscountData(LoyDiscountPositionEntity dp) {
		PositionDiscountData discount = new PositionDiscountData();
		discount.setRemId(dp.getAdvAction().getGuid());
		discount.setSum(dp.getDiscountAmount());
		return discount;
	}

	/**
	 * Replaces uniqueId with an MD5 digest of "fiscalSign_number_date_type". fiscalSign must be a
	 * non-null string of digits, or parseLong throws NumberFormatException. Leading zeros vanish,
	 * so fiscalSign "0123" with number 7 yields "123_7_…". The digest's bytes are turned into text
	 * by BytesUtils.toString. The result is chained back as this.
	 */
	public PurchaseData calcUniqueId() {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			String stringToEncrypt = String.format("%d_%s_%s_%s",
					Long.parseLong(fiscalSign),
					number,
					Pattern.YYYYMMDD_HHmmss_dash_colon_T.formatter().format(date),
					type);

			messageDigest.update(stringToEncrypt.getBytes());

			uniqueId = BytesUtils.toString(messageDigest.digest(), null, null, null);
		} catch (NoSuchAlgorithmException e) {
			// This fallback runs only if the JVM lacks MD5, and then the raw fiscal sign becomes
			// the id.
			uniqueId = String.valueOf(fiscalSign);
		}
		return this;
	}

	/**
	 * Most setters return this for chaining. setSettlementType, setCorrectionData and setTags
	 * return void instead.
	 */
	public PurchaseData setParentId(String parentId) {
		this.parentId = parentId;
		return this;
	}

	public PurchaseData setRemId(String remId) {
		this.remId = remId;
		return this;
	}

	public PurchaseData setShift(long shift) {
		this.shift = shift;
		return this;
	}

	public PurchaseData setNumber(long number) {
		this.number = number;
		return this;
	}

	public PurchaseData setDate(ZonedDateTime date) {
		this.date = date;
		return this;
	}

	public PurchaseType getType() {
		return type;
	}

	public PurchaseData setType(PurchaseType type) {
		this.type = type;
		return this;
	}

	public void setSettlementType(SettlementType settlementType) {
		this.settlementType = settlementType;
	}

	public PurchaseData setTotalSum(long totalSum) {
		this.totalSum = totalSum;
		return this;
	}

	public PurchaseData setSumWithoutDiscounts(long sumWithoutDiscounts) {
		this.sumWithoutDiscounts = sumWithoutDiscounts;
		return this;
	}

	public PurchaseData setDiscountSum(long discountSum) {
		this.discountSum = discountSum;
		return this;
	}

	public PurchaseData setCashier(CashierMeta cashier) {
		this.cashier = cashier;
		return this;
	}

	public PurchaseData setNumberFn(String numberFn) {
		this.numberFn = numberFn;
		return this;
	}

	public PurchaseData setCheckingSite(String checkingSite) {
		this.checkingSite = checkingSite;
		return this;
	}

	public PurchaseData setNumberFd(String numberFd) {
		this.numberFd = numberFd;
		return this;
	}

	public PurchaseData setFiscalSign(String fiscalSign) {
		this.fiscalSign = fiscalSign;
		return this;
	}

	public PurchaseData setRegistryNumber(String registryNumber) {
		this.registryNumber = registryNumber;
		return this;
	}

	public PurchaseData setPositions(List<PurchasePositionData> positions) {
		this.positions = positions;
		return this;
	}

	public PurchaseData setPayments(List<PurchasePaymentData> payments) {
		this.payments = payments;
		return this;
	}

	public void setCorrectionData(CorrectionData correctionData) {
		this.correctionData = correctionData;
	}

	public PurchaseData setCustomer(CustomerMeta customer) {
		this.customer = customer;
		return this;
	}

	public PurchaseData setLegalEntityInn(String legalEntityInn) {
		this.legalEntityInn = legalEntityInn;
		return this;
	}

	public PurchaseData setLegalEntityName(String legalEntityName) {
		this.legalEntityName = legalEntityName;
		return this;
	}

	public void setTags(List<FFDTag> tags) {
		this.tags = tags;
	}

	public TaxMode getTaxMode() {
		return taxMode;
	}

	public PurchaseData setTaxMode(TaxMode taxMode) {
		this.taxMode = taxMode;
		return this;
	}

	public String getNumberFn() {
		return numberFn;
	}

	public OrderStatus getStatus() {
		return status;
	}

	/**
	 * Builds a fresh entity whose purchase type is always INFLOW, whatever this record's type is.
	 * The record's id, number, date, shift, FN, barcode, shop name, cashier name and parent id are
	 * kept as DEFER_* ext data. date, cashier and positions must be non-null, because each is
	 * dereferenced unconditionally.
	 */
	public PurchaseEntity toPurchaseEntity() {
		PurchaseEntity purchase = new PurchaseEntity();
		// A record without a status is restored as Registered.
		purchase.setCheckStatus(status == null ? CheckStatus.Registered : status.toCheckStatus());
		// numberFd is blank for a purchase without a fiscal document (an order, as the constructor
		// writes it); otherwise it must hold only digits, or Long.parseLong throws
		// NumberFormatException.
		purchase.setFiscalDocumentNumber(StringUtils.isNotBlank(numberFd) ? Long.parseLong(numberFd) : null);
		purchase.setFiscalDocumentSign(fiscalSign);
		purchase.setRemoteId(remId);
		// A null uniqueId is stored as the text "null", because String.valueOf is used.
		purchase.addExtData(PurchaseExtDataKey.DEFER_ORIGINAL_ID, String.valueOf(uniqueId));
		purchase.addExtData(PurchaseExtDataKey.DEFER_ORIGINAL_NUMBER, String.valueOf(number));
		purchase.addExtData(PurchaseExtDataKey.DEFER_ORIGINAL_DATE, date.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()));
		purchase.addExtData(PurchaseExtDataKey.DEFER_ORIGINAL_SHIFT, String.valueOf(shift));
		purchase.addExtData(PurchaseExtDataKey.DEFER_ORIGINAL_FN, numberFn);
		purchase.addExtData(PurchaseExtDataKey.DEFER_ORIGINAL_BARCODE, barcode);
		purchase.addExtData(PurchaseExtDataKey.DEFER_ORIGINAL_SHOP_NAME, shopName);
		purchase.addExtData(PurchaseExtDataKey.DEFER_ORIGINAL_CASHIER, cashier.getName());
		purchase.addExtData(PurchaseExtDataKey.DEFER_PARENT_ID, parentId);
		purchase.setDateCreate(DateConverters.toDate(date));
		purchase.setDateCommit(DateConverters.toDate(date));
		purchase.setPurchaseType(ru.vallera.pos.check.PurchaseType.INFLOW);
		purchase.setSettlementType(settlementType);
		purchase.setCheckSumEnd(totalSum);
		purchase.setCheckSumStart(sumWithoutDiscounts);
		purchase.setDiscountValueTotal(discountSum);

		// Only the customer's email, phone and card carry over.
		Optional.ofNullable(customer).ifPresent(c ->
				purchase.setCustomer(new PurchaseCustomerEntity().setEmail(c.getEmail()).setPhone(c.getPhone()).setCard(c.getCard())));

		purchase.addExtData(PurchaseExtDataKey.LEGAL_ENTITY_INN, legalEntityInn);
		purchase.addExtData(PurchaseExtDataKey.LEGAL_ENTITY_NAME, legalEntityName);
		// fillAgent sets the agent id, and the switch copies tags 1085 and 1086 into the
		// additional-requisite ext data. These are the keys the constructor reads them from. All
		// other tag numbers are ignored here.
		if (tags != null) {
			fillAgent(tags, purchase::setAgentId);
			tags.forEach(tag -> {
				switch (tag.getTag()) {
					case 1085:
						purchase.addExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME, tag.getValue().toString());
						break;
					case 1086:
						purchase.addExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE, tag.getValue().toString());
						break;
				}
			});
		}
		purchase.setTaxMode(taxMode);
		purchase.addExtData(PurchaseExtDataKey.DEFER_COMMENT, commentary);
		// An empty set, so the rebuilt purchase lists no refunds.
		purchase.setRefundPurchases(Collections.emptySet());

		// isSale is read after setPurchaseType, so it sees the INFLOW type set above. The same
		// flag is passed to every position.
		purchase.getPositions().addAll(positions.stream().map(p -> toPositionEntity(p, purchase.isSale())).collect(Collectors.toList()));

		return purchase;
	}

	/**
	 * Fills the position from the record first, with fixed defaults, then lets a non-null
	 * ProductMeta overwrite goods attribute, measure, remote id, precision and product type.
	 */
	private PositionEntity toPositionEntity(PurchasePositionData positionData, boolean sale) {
		PositionEntity position = new PositionEntity();
		position.setNumber(positionData.getNumber());
		position.setName(positionData.getProductMeta().getName());
		// "FREE" stands in as the item code when the product has none.
		position.setItem(Optional.ofNullable(positionData.getProductMeta().getItem()).orElse("FREE"));
		position.setBarCode(positionData.getBarcode());
		position.setArticle(positionData.getArticle());
		position.setTax(positionData.getTax());
		position.setQnty(positionData.getQuantity());
		position.setSum(positionData.getTotalSum());
		position.setSumDiscount(positionData.getDiscount());
		position.setPriceEnd(positionData.getPrice());
		// The starting price is (totalSum + discount) / quantity, rounded HALF_UP at the scale of
		// the sum. In converted units, a sum of 90 with a discount of 10 over quantity 4 gives 25.
		// A zero quantity makes divide throw ArithmeticException.
		long priceStart = BigDecimalConverter.convertMoney(
				BigDecimalConverter.convertMoney(positionData.getTotalSum())
						.add(BigDecimalConverter.convertMoney(positionData.getDiscount()))
						.divide(BigDecimalConverter.convertQuantity(positionData.getQuantity().longValue()), RoundingMode.HALF_UP));
		position.setPriceStart(priceStart);
		position.setExciseBarcode(positionData.getExciseBarcode());
		position.setGoodsAttribute(GoodsAttribute.ofTag(positionData.getGoodsAttribute()));
		// The localized measure, precision 1 and piece type below are defaults only. Any of them
		// is replaced when the meta supplies its own value.
		position.setMeasure(new MeasurePositionEntity(V.L("Purchase.FreeItem.MeasureCode"), V.L("Purchase.FreeItem.MeasureName")));
		position.setPrecision(1.);
		position.setCalculateDiscount(true);
		position.setInsertType(InsertType.External);

		if (positionData.getTags() != null) {
			fillAgent(positionData.getTags(), position::setAgentId);
		}

		position.setProductType("ProductPieceEntity");
		position.setProductSettings(new ProductConfig());
		ProductEntity product = null;
		ProductMeta meta = positionData.getProductMeta();
		if (meta != null) {
			Optional.ofNullable(meta.getGoodsAttribute()).ifPresent(value -> position.setGoodsAttribute(GoodsAttribute.ofTag(value)));
			Optional.ofNullable(meta.getMeasure()).ifPresent(value -> position.setMeasure(new MeasurePositionEntity(value, value)));
			Optional.ofNullable(meta.getRemId()).ifPresent(position::setRemoteId);
			Optional.ofNullable(meta.getPrecision()).ifPresent(position::setPrecision);
			// The meta's type contributes its discriminator, which replaces the
			// "ProductPieceEntity" default.
			Optional.ofNullable(meta.getType()).ifPresent(type -> position.setProductType(type.getDiscriminator()));
			product = ProductDataFactory.INSTANCE.createDataFromPositionEntity(meta, sale);
		}
		if (product != null) {
			// The product is flagged as marked when the position has a non-blank excise barcode
			// that EgaisUtils.isExciseValid rejects.
			position.setProduct(product.setMarked(StringUtils.isNotBlank(positionData.getExciseBarcode()) && !EgaisUtils.isExciseValid(positionData.getExciseBarcode())), null);
		}

		return position;
	}

	/**
	 * Uses the value of the first tag numbered 1057 as an agent id. If agentsSettings knows that
	 * agent, each of its requisites gets the value of the first tag with the same tag number, or
	 * null when there is none, and the setter then receives the agent id. With no 1057 tag, or an
	 * unknown id, nothing is set.
	 */
	private void fillAgent(List<FFDTag> tags, Consumer<String> setter) {
		tags.stream()
				.filter(t -> t.getTag() == 1057)
				.map(t -> t.getValue().toString())
				.findFirst()
				.map(agentsSettings::getAgentById)
				.ifPresent(agent -> {
					agent.getRequisites().entrySet().forEach(e -> e.setValue(
							tags.stream()
									.filter(t -> t.getTag() == e.getKey().getTag())
									.map(t -> t.getValue().toString())
									.findFirst().orElse(null)));
					setter.accept(agent.getId());
				});
	}

	public long getNumber() {
		return number;
	}

	public ZonedDateTime getDate() {
		return date;
	}
}
