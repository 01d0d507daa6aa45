package ru.vallera.viki.core.scenarios.purchase.lottery;

/**
 * Отсканированный штрихкод лотерейного билета и код лотереи как товара
 */
public class LotteryBarcode {

    private final String barcode;
    private final String productCode;

    /**
     * @param barcode штрихкод билета (проверочный код)
     * @param productCode код товара лотереи
     */
    public LotteryBarcode(String barcode, String productCode) {
        this.barcode = barcode;
        this.productCode = productCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getProductCode() {
        return productCode;
    }

    @Override
    public String toString() {
        return "LotteryBarcode{" + barcode + ", product " + productCode + "}";
    }
}
