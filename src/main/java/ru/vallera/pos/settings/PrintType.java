package ru.vallera.pos.settings;

import ru.vallera.viki.lang.V;

/**
 * Печать чека после оплаты
 */
public enum PrintType {
    ALWAYS_PRINT("Settings.SaleRules.PrintType.AlwaysPrint"),
    ASK_BEFORE_PRINT("Settings.SaleRules.PrintType.AskBeforePrint"),
    NEVER_PRINT("Settings.SaleRules.PrintType.NeverPrint");

    private final String descriptionKey;

    PrintType(String descriptionKey) {
        this.descriptionKey = descriptionKey;
    }

    public String getDescription() {
        return V.L(descriptionKey);
    }
}
