package ru.vallera.pos.barcodeprocessing;

import ru.vallera.pos.FaultCallback;
import ru.vallera.pos.GetExecutor;
import ru.vallera.pos.catalog.ProductEntity;

/**
 * Асинхронный интерфейс парсинга считанных штрих кодов
 *
 */
public interface BarcodeProcessorAsync {
    /**
     * Метод получения позиции чека по считанному номеру штрих кода
     *  
     * @param barcode номер штрих кода 
     * @param callback обратный вызов при завершении метода или выброшенном исключении
     */
    public void process(String barcode, GetProduct callback);

    /**
     * Results arrive through onSuccess; failures are reported through the inherited FaultCallback
     * methods.
     */
    public interface GetProduct extends GetExecutor, FaultCallback {
        void onSuccess(ProductEntity position);
    }
}
