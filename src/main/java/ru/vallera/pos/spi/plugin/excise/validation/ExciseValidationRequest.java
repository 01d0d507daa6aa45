package ru.vallera.pos.spi.plugin.excise.validation;

import ru.vallera.pos.spi.MarkedProductType;
import ru.vallera.pos.spi.receipt.Receipt;

/**
 * Запрос на валидацию акцизной марки
 *
 */
public interface ExciseValidationRequest {

    /**
     * Возвращает акцизную марку, которую нужно проверить.
     */
    public String getExcise();

    /**
     * Возвращает штрихкод, считанный вместе с акцизной маркой
     *
     * @return
     */
    public String getBarcode();

    /**
     * Возвращает тип товара, которому сопоставлен считанный штрихкод.
     *
     * @return
     */
    public MarkedProductType getProductType();

    /**
     * Текущий чек
     *
     * @return
     */
    public Receipt getReceipt();

    /**
     * Возвращает штатный код товара.
     *
     * @return
     */
    public default String getItem() {
        // Null means no item code is available. Callers must accept null unless the implementation
        // overrides this.
        return null;
    }
}
