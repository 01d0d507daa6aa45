package ru.vallera.pos.bank;

/**
 * sendDialogResponse passes the reply as a String for every type, sums and percents included.
 */
public enum BankDialogType {
    MESSAGE,          // Итоги сверки и прочее текстовое
    SUM_INPUT,        // Вопрос о сумме (cashback ?)
    STRING_INPUT,     // Ввод текстовой строки
    BINARY_SELECTION, // Ответ (да) или (нет)
    PERCENT_INPUT,    // Ввод чаевых (40% 50% Другая сумма)
    LIST_SELECTION    // ЧИ вида выбор какое( (Visa) (mastercard))
}
