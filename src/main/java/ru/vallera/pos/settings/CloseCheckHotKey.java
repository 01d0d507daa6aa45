package ru.vallera.pos.settings;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.TaxMode;

/**
 * Сценарий закрытия чека по горячей клавише: вид оплаты, система налогообложения, тип расчета
 */
public class CloseCheckHotKey {

    private String name;
    private TaxMode taxMode;
    private PaymentTypeHotKey paymentType;
    private String bankTerminalProvider;
    private HotKey hotKey;
    private boolean printCheck = true;
    private PurchaseType purchaseType;

    public String getName() {
        return name;
    }

    public CloseCheckHotKey setName(String name) {
        this.name = name;
        return this;
    }

    public TaxMode getTaxMode() {
        return taxMode;
    }

    public CloseCheckHotKey setTaxMode(TaxMode taxMode) {
        this.taxMode = taxMode;
        return this;
    }

    public PaymentTypeHotKey getPaymentType() {
        return paymentType;
    }

    public CloseCheckHotKey setPaymentType(PaymentTypeHotKey paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public String getBankTerminalProvider() {
        return bankTerminalProvider;
    }

    public CloseCheckHotKey setBankTerminalProvider(String bankTerminalProvider) {
        this.bankTerminalProvider = bankTerminalProvider;
        return this;
    }

    public HotKey getHotKey() {
        return hotKey;
    }

    public CloseCheckHotKey setHotKey(HotKey hotKey) {
        this.hotKey = hotKey;
        return this;
    }

    public boolean isPrintCheck() {
        return printCheck;
    }

    public CloseCheckHotKey setPrintCheck(boolean printCheck) {
        this.printCheck = printCheck;
        return this;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public CloseCheckHotKey setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
        return this;
    }

    /**
     * @return true - заданы клавиша, вид оплаты, система налогообложения и, для оплаты через терминал, сам терминал
     */
    public boolean isCompleted() {
        return hotKey != null && paymentType != null && taxMode != null
                && (!paymentType.isBanking() || bankTerminalProvider != null);
    }

    /**
     * @return описание сценария с клавишей, например "F1 - Наличные, ОСН"
     */
    public String getFullDescription() {
        String description = getFullDescriptionWithoutHotkey(false);
        return hotKey == null ? description : hotKey.getDescription() + " - " + description;
    }

    /**
     * @param withName true - начать с названия сценария
     */
    public String getFullDescriptionWithoutHotkey(boolean withName) {
        List<String> parts = new ArrayList<>();
        if (paymentType != null) {
            parts.add(paymentType.getCloseCheckDescription());
        }
        if (taxMode != null) {
            parts.add(taxMode.getLabel());
        }
        String description = String.join(", ", parts);
        return withName && name != null ? name + ": " + description : description;
    }

    /**
     * @return вид оплаты сценария; пока он не выбран - название сценария
     */
    public String getPaymentTypeDescription() {
        return paymentType != null ? paymentType.getCloseCheckDescription() : name;
    }

    /**
     * @return клавиша и система налогообложения, например "F1, ОСН"
     */
    public String getShortDescription() {
        List<String> parts = new ArrayList<>();
        if (hotKey != null) {
            parts.add(hotKey.getDescription());
        }
        if (taxMode != null) {
            parts.add(taxMode.getLabel());
        }
        return String.join(", ", parts);
    }
}
