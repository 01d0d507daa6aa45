/*
 * Builds the outbound receipt record from a register purchase and holds it for JSON; the two times
 * and the type go through custom serializers. fromPurchase takes the cashbox UUID and the
 * PurchaseEntity and builds the cashier from the session user. It copies the header fields, then
 * turns each position into a PositionData line and each payment into a PaymentData. Each line's
 * product id, invent code and pack factor come from the position's erpId. Its unit price may be
 * replaced by an external cost kept in the position's extra data.
 */
package ru.cynelin.start.server.kontur_market.data;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.PositionExtDataKey;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.UserEntity;
import ru.vallera.utils.EgaisUtils;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.start.server.kontur_market.json.ISOTimeDeserialize;
import ru.cynelin.start.server.kontur_market.json.ISOTimeSerializer;
import ru.cynelin.start.server.kontur_market.json.PurchaseTypeDeserialize;
import ru.cynelin.start.server.kontur_market.json.PurchaseTypeSerializer;
import ru.cynelin.utils.time.DateConverters;

public class PurchaseData {
    private String id;
    private String cashboxId;
    private String shiftNumber;
    private String number;
    @JsonSerialize(using = ISOTimeSerializer.class) @JsonDeserialize(using = ISOTimeDeserialize.class)
    private ZonedDateTime openTime;
    @JsonSerialize(using = ISOTimeSerializer.class) @JsonDeserialize(using = ISOTimeDeserialize.class)
    private ZonedDateTime closeTime;
    @JsonSerialize(using = PurchaseTypeSerializer.class) @JsonDeserialize(using = PurchaseTypeDeserialize.class)
    private PurchaseType type;
    private BigDecimal totalSum;
    private List<PositionData> receiptLines;
    private List<PaymentData> payments;
    private Cashier cashier;

    /**
     * The receipt id is a name-based UUID over the purchase's unique id bytes, so the same
     * purchase always yields the same id. Only isSale() is checked for the type, so anything that
     * is not a sale is sent as RETURN.
     */
    public static PurchaseData fromPurchase(UUID uuid, PurchaseEntity purchase) {
        UserEntity user = purchase.getSession().getUser();
        Cashier cashier = new Cashier().setId(user.getTabNumberForKonturMarket()).setInn(user.getInn()).setName(user.getNameForKonturMarket());
        // Resolved once and reused for every line.
        TaxMode taxMode = TaxMode.of(purchase.getTaxMode());
        // Payments are mapped in list order, each with its type from PaymentType.of and its end
        // sum.
        return new PurchaseData()
                .setId(UUID.nameUUIDFromBytes(purchase.getUniqueId().getBytes()).toString())
                .setCashboxId(uuid.toString())
                .setShiftNumber(purchase.getShift().getNumShift().toString())
                .setNumber(purchase.getNumber().toString())
                .setOpenTime(DateConverters.toZonedDateTime(purchase.getDateCreate()))
                .setCloseTime(DateConverters.toZonedDateTime(purchase.getDateCommit()))
                .setTotalSum(purchase.getCheckSumEndBigDecimal())
                .setType(purchase.isSale() ? PurchaseType.SALE : PurchaseType.RETURN)
                .setReceiptLines(
                        purchase.getPositions().stream()
                                .map(pos -> {
                                    // A packFactor of 1 leaves price and quantity unchanged.
                                    // Summarized positions keep null ids, so setProductId marks
                                    // them freeSale.
                                    BigDecimal packFactor = BigDecimal.ONE;
                                    String productId = null;
                                    String inventCode = null;
                                    boolean isPack = false;
                                    if (!pos.isSummarize()) {
                                        if (pos.getErpId() != null) {
                                            // erpId has the form "productId;inventCode;packFlag".
                                            // Empty tokens are kept, so ";ABC" yields ["", "ABC"]
                                            // and productId stays null while ABC is the inventCode.
                                            String[] ids = StringUtils.splitPreserveAllTokens(pos.getErpId(), ";");
                                            // trimToNull turns blank tokens into null, so " ;X"
                                            // gives productId null and inventCode "X".
                                            productId = ids.length > 0  ? StringUtils.trimToNull(ids[0]) : null;
                                            inventCode = ids.length > 1 ? StringUtils.trimToNull(ids[1]) : null;
                                            // When the third token is exactly "1", price is
                                            // multiplied and quantity divided by the position's
                                            // precision. Example with precision 10: an end price
                                            // of 5.00 becomes 50.000, and a quantity of 20.000
                                            // becomes 2.000. A zero precision makes the later
                                            // divide throw ArithmeticException.
                                            if (ids.length > 2 && "1".equals(ids[2])) {
                                                packFactor = BigDecimal.valueOf(pos.getPrecision());
                                            }
                                        } else {
                                            // Without an erpId, the item code serves as inventCode
                                            // and productId stays null, so the line is freeSale.
                                            inventCode = pos.getItem();
                                        }
                                    }
                                    BigDecimal finalPrice = pos.getPriceEndBigDecimal().multiply(packFactor);
                                    // Only undiscounted lines take the external cost, which is
                                    // stored in whole hundredths: "12345" becomes 123.45. A
                                    // missing or non-positive value keeps the pack-scaled price,
                                    // and a value Long.parseLong cannot read throws
                                    // NumberFormatException.
                                    if (pos.getSumDiscount() == 0L) {
                                        finalPrice = Optional.ofNullable(pos.getExtData(PositionExtDataKey.EXTERNAL_SYSTEM_COST))
                                                .map(value -> BigDecimal.valueOf(Long.parseLong(value)).movePointLeft(2))
                                                .filter(value -> value.compareTo(BigDecimal.ZERO) > 0)
                                                .orElse(finalPrice);
                                    }
                                    // The quantity divide keeps the quantity's own scale and
                                    // rounds HALF_UP: 25 / 10.0 gives 3, but 25.000 / 10.0 gives
                                    // 2.500. The one excise barcode is checked separately as a
                                    // marking code and as an excise mark, so it may fill both
                                    // fields, one or neither.
                                    return new PositionData()
                                            .setProductId(productId)
                                            .setInventCode(inventCode)
                                            .setCalculationMode(CalculationMode.of(pos.getPurchase().getSettlementType()))
                                            .setFinalPricePerUnit(finalPrice)
                                            .setQuantity(pos.getQntyBigDecimal().divide(packFactor, RoundingMode.HALF_UP))
                                            .setTotalSum(pos.getSumBigDecimal())
                                            .setMarkingCode(EdoUtils.isValid(pos.getExciseBarcode()) ? pos.getExciseBarcode() : null)
                                            .setExciseMark(EgaisUtils.isExciseValid(pos.getExciseBarcode()) ? pos.getExciseBarcode() : null)
                                            .setBarcode(pos.getBarCode())
                                            .setTaxMode(taxMode)
                                            .setTaxType(TaxType.of(pos.getTax()))
                                            .setTaxValue(null);
                                })
                                .collect(Collectors.toList())
                )
                .setPayments(purchase.getPayments().stream().map(pay -> new PaymentData().setType(PaymentType.of(pay)).setAmount(pay.getEndSumPayBigDecimal())).collect(Collectors.toList()))
                .setCashier(cashier);
    }

    public String getId() {
        return id;
    }

    /**
     * Setters return this so that fromPurchase can build the whole record in one chain.
     */
    public PurchaseData setId(String id) {
        this.id = id;
        return this;
    }

    public String getCashboxId() {
        return cashboxId;
    }

    public PurchaseData setCashboxId(String cashboxId) {
        this.cashboxId = cashboxId;
        return this;
    }

    public String getShiftNumber() {
        return shiftNumber;
    }

    public PurchaseData setShiftNumber(String shiftNumber) {
        this.shiftNumber = shiftNumber;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public PurchaseData setNumber(String number) {
        this.number = number;
        return this;
    }

    public ZonedDateTime getOpenTime() {
        return openTime;
    }

    public PurchaseData setOpenTime(ZonedDateTime openTime) {
        this.openTime = openTime;
        return this;
    }

    public ZonedDateTime getCloseTime() {
        return closeTime;
    }

    public PurchaseData setCloseTime(ZonedDateTime closeTime) {
        this.closeTime = closeTime;
        return this;
    }

    public PurchaseType getType() {
        return type;
    }

    public PurchaseData setType(PurchaseType type) {
        this.type = type;
        return this;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public PurchaseData setTotalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
        return this;
    }

    public List<PositionData> getReceiptLines() {
        return receiptLines;
    }

    public PurchaseData setReceiptLines(List<PositionData> receiptLines) {
        this.receiptLines = receiptLines;
        return this;
    }

    public List<PaymentData> getPayments() {
        return payments;
    }

    public PurchaseData setPayments(List<PaymentData> payments) {
        this.payments = payments;
        return this;
    }

    public Cashier getCashier() {
        return cashier;
    }

    public PurchaseData setCashier(Cashier cashier) {
        this.cashier = cashier;
        return this;
    }
}
