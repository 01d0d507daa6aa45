package ru.vallera.viki.core.scenarios.acceptance.egais;

import java.math.BigDecimal;
import java.util.Set;

/**
 * Результат редактирования позиции накладной ЕГАИС
 */
public class EditPositionResult {

    private final BigDecimal quantity;
    private final String barcode;
    private final Set<String> excises;

    /**
     * @param quantity фактическое количество (null - не введено)
     * @param barcode штрихкод EAN позиции (null - не введен)
     * @param excises отсканированные акцизные марки
     */
    public EditPositionResult(BigDecimal quantity, String barcode, Set<String> excises) {
        this.quantity = quantity;
        this.barcode = barcode;
        this.excises = excises;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public String getBarcode() {
        return barcode;
    }

    public Set<String> getExcises() {
        return excises;
    }
}
