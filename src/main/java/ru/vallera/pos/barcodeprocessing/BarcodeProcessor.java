package ru.vallera.pos.barcodeprocessing;

import ru.vallera.pos.catalog.ProductEntity;

/**
 * Returns the product found for a scanned barcode; any failure surfaces as a thrown exception.
 */
public interface BarcodeProcessor {
    /**
     * Функция разбора и нахождения позиции чека по считанному номеру штрих кода. Возвращает сам продукт и его количество
     * @param barcode номер штрих кода
     * @return позиция чека
     * @throws Exception возникшее исключение
     */
    public ProductEntity process(String barcode) throws Exception;
}
