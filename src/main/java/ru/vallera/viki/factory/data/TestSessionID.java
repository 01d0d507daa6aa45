package ru.vallera.viki.factory.data;

/**
 * Сессия заводского теста: штрих-код продукта и заводской номер устройства
 */
public class TestSessionID {

    private final String productBarcode;
    private final String factoryNumber;

    public TestSessionID(String productBarcode, String factoryNumber) {
        this.productBarcode = productBarcode;
        this.factoryNumber = factoryNumber;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public String getFactoryNumber() {
        return factoryNumber;
    }
}
