package ru.vallera.pos.start.loyal;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.ManualPositionAdvertisingActionEntity;
import ru.vallera.pos.check.ManualPurchaseAdvertisingActionEntity;

/**
 * Акция, которую кассир применяет к позиции или чеку вручную.
 */
public class ManualAction {

    private final StartDiscountActionVO action;
    private final String name;

    public ManualAction(StartDiscountActionVO action) {
        this.action = action;
        this.name = action.getName();
    }

    /** Скидочная акция; ее вид как рекламной акции - getAction().getAction() */
    public StartDiscountActionVO getAction() {
        return action;
    }

    public Long getActionGuid() {
        return action.getAction().getGuid();
    }

    /** Название для списка акций */
    public String getNameForList() {
        return StringUtils.defaultString(name);
    }

    /** Запись о применении акции к позиции */
    public ManualPositionAdvertisingActionEntity convertToPositionAction() {
        return new ManualPositionAdvertisingActionEntity(getActionGuid(), name);
    }

    /** Запись о применении акции ко всему чеку */
    public ManualPurchaseAdvertisingActionEntity convertToPurchaseAction() {
        return new ManualPurchaseAdvertisingActionEntity(getActionGuid(), name);
    }

    /**
     * Название новой ручной акции: имя и размер скидки, например "Скидка 10%" или "Скидка 50 ₽".
     *
     * @param percent скидка в сотых долях процента (или null)
     * @param sum     скидка суммой в копейках (или null)
     */
    public static String makeNameForNewAction(String name, Long percent, Long sum) {
        StringBuilder sb = new StringBuilder(StringUtils.defaultString(name).trim());
        if (percent != null) {
            sb.append(' ').append(BigDecimal.valueOf(percent, 2).stripTrailingZeros().toPlainString()).append('%');
        } else if (sum != null) {
            sb.append(' ').append(BigDecimal.valueOf(sum, 2).stripTrailingZeros().toPlainString()).append(" \u20bd");
        }
        return sb.toString().trim();
    }
}
