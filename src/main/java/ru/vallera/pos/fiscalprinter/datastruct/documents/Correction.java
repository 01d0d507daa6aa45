package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.math.BigDecimal;
import java.time.LocalDate;

import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.TaxMode;

/**
 * Чек коррекции без позиций: основание коррекции, суммы по видам оплаты (рубли) и итог.
 */
public class Correction {

    private Cashier cashier;
    /** чек пришёл из внешней системы */
    private boolean external;
    private PurchaseType purchaseType;
    private TaxMode taxMode;
    private Tax tax;
    private CorrectionType correctionType;
    /** дата совершения корректируемого расчета (тег 1178) */
    private LocalDate reasonDate;
    /** номер предписания (тег 1179) */
    private String reasonNumber;
    /** дополнительный реквизит чека */
    private String addRequisite;
    private boolean printCheck = true;
    private BigDecimal cashSum = BigDecimal.ZERO;
    private BigDecimal cashlessSum = BigDecimal.ZERO;
    private BigDecimal prepaidSum = BigDecimal.ZERO;
    private BigDecimal postpaidSum = BigDecimal.ZERO;
    private BigDecimal barterSum = BigDecimal.ZERO;
    private long fiscalDocumentNumber;
    private String fiscalDocumentSign;

    public Cashier getCashier() {
        return cashier;
    }

    public Correction setCashier(Cashier cashier) {
        this.cashier = cashier;
        return this;
    }

    public boolean isExternal() {
        return external;
    }

    public Correction setExternal(boolean external) {
        this.external = external;
        return this;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public Correction setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
        return this;
    }

    public TaxMode getTaxMode() {
        return taxMode;
    }

    public Correction setTaxMode(TaxMode taxMode) {
        this.taxMode = taxMode;
        return this;
    }

    public Tax getTax() {
        return tax;
    }

    public Correction setTax(Tax tax) {
        this.tax = tax;
        return this;
    }

    public CorrectionType getCorrectionType() {
        return correctionType;
    }

    public Correction setCorrectionType(CorrectionType correctionType) {
        this.correctionType = correctionType;
        return this;
    }

    public LocalDate getReasonDate() {
        return reasonDate;
    }

    public Correction setReasonDate(LocalDate reasonDate) {
        this.reasonDate = reasonDate;
        return this;
    }

    public String getReasonNumber() {
        return reasonNumber;
    }

    public Correction setReasonNumber(String reasonNumber) {
        this.reasonNumber = reasonNumber;
        return this;
    }

    public String getAddRequisite() {
        return addRequisite;
    }

    public Correction setAddRequisite(String addRequisite) {
        this.addRequisite = addRequisite;
        return this;
    }

    /**
     * @return true, если чек коррекции не печатается на ленте
     */
    public boolean notPrintCheck() {
        return !printCheck;
    }

    public Correction setPrintCheck(boolean printCheck) {
        this.printCheck = printCheck;
        return this;
    }

    /** То же, что setPrintCheck. */
    public Correction setPrintDocument(boolean printDocument) {
        return setPrintCheck(printDocument);
    }

    public BigDecimal getCashSum() {
        return cashSum;
    }

    public Correction setCashSum(BigDecimal cashSum) {
        this.cashSum = cashSum;
        return this;
    }

    public BigDecimal getCashlessSum() {
        return cashlessSum;
    }

    public Correction setCashlessSum(BigDecimal cashlessSum) {
        this.cashlessSum = cashlessSum;
        return this;
    }

    public BigDecimal getPrepaidSum() {
        return prepaidSum;
    }

    public Correction setPrepaidSum(BigDecimal prepaidSum) {
        this.prepaidSum = prepaidSum;
        return this;
    }

    public BigDecimal getPostpaidSum() {
        return postpaidSum;
    }

    public Correction setPostpaidSum(BigDecimal postpaidSum) {
        this.postpaidSum = postpaidSum;
        return this;
    }

    public BigDecimal getBarterSum() {
        return barterSum;
    }

    public Correction setBarterSum(BigDecimal barterSum) {
        this.barterSum = barterSum;
        return this;
    }

    /**
     * @return итог чека коррекции - сумма всех видов оплаты, копейки
     */
    public long getTotal() {
        return BigDecimalConverter.convertMoney(cashSum.add(cashlessSum).add(prepaidSum).add(postpaidSum).add(barterSum));
    }

    public long getFiscalDocumentNumber() {
        return fiscalDocumentNumber;
    }

    public Correction setFiscalDocumentNumber(long fiscalDocumentNumber) {
        this.fiscalDocumentNumber = fiscalDocumentNumber;
        return this;
    }

    public String getFiscalDocumentSign() {
        return fiscalDocumentSign;
    }

    public Correction setFiscalDocumentSign(String fiscalDocumentSign) {
        this.fiscalDocumentSign = fiscalDocumentSign;
        return this;
    }
}
