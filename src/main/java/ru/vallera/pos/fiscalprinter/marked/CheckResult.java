package ru.vallera.pos.fiscalprinter.marked;

/**
 * Тексты результатов проверки кода маркировки.
 * <p>
 * Тэг 2106 (результат проверки сведений о товаре) и тэг 2005 (результаты обработки запроса) читаются
 * по битам: бит 0 - КМ проверен в ФН, бит 1 - результат проверки в ФН положительный, бит 2 - статус
 * товара проверен в ОИСМ, бит 3 - результат проверки в ОИСМ положительный.
 * <p>
 * Параметр multiline: true - текст для кассира, первая строка о проверке в ФН, вторая об ОИСМ;
 * false - те же части одной строкой для журнала.
 */
public final class CheckResult {

    private static final String OISM_NOT_CHECKED = "Проверка статуса в ОИСМ не выполнена";

    private CheckResult() {
    }

    private static boolean bit(int value, int bit) {
        return (value & (1 << bit)) != 0;
    }

    private static String join(String fn, String oism, boolean multiline) {
        return fn + (multiline ? "\n" : "; ") + oism;
    }

    private static String fnPart(int value, CheckReason reason) {
        if (bit(value, 0)) {
            return bit(value, 1) ? "КМ проверен в ФН, результат положительный" : "КМ проверен в ФН, результат отрицательный";
        }
        return reason != null ? reason.getMessage() : "КМ не проверен в ФН";
    }

    /**
     * Результат проверки КМ по тэгу 2106.
     */
    public static String getCheckResultMessage(int tag2106, CheckReason reason, boolean multiline) {
        String oism;
        if (bit(tag2106, 2)) {
            oism = bit(tag2106, 3) ? "Статус товара в ОИСМ корректен" : "Статус товара в ОИСМ некорректен";
        } else {
            oism = OISM_NOT_CHECKED;
        }
        return join(fnPart(tag2106, reason), oism, multiline);
    }

    /**
     * Результат обработки запроса в ОИСМ по тэгам 2005 и 2109.
     */
    public static String getRequestResultMessage(int tag2005, int tag2109, boolean multiline) {
        String oism = bit(tag2005, 2) ? getStatusMessage(tag2109) : OISM_NOT_CHECKED;
        return join(fnPart(tag2005, null), oism, multiline);
    }

    /**
     * Предупреждение (продажа не блокируется) о результате проверки в ОИСМ.
     */
    public static String getRequestResultWarnMessage(int tag2005, int tag2109) {
        return "Внимание!\n" + getRequestResultMessage(tag2005, tag2109, true);
    }

    /**
     * Код обработки запроса, тэг 2105.
     */
    public static String getRequestCodeMessage(int tag2105) {
        switch (tag2105) {
            case 0:
                return "Запрос имеет корректный формат";
            case 1:
                return "Запрос имеет некорректный формат";
            case 2:
                return "Указанный в запросе код маркировки не распознан";
            default:
                return "Неизвестный код обработки запроса " + tag2105;
        }
    }

    /**
     * Сведения о статусе товара, тэг 2109.
     */
    public static String getStatusMessage(int tag2109) {
        switch (tag2109) {
            case 1:
                return "Планируемый статус товара корректен";
            case 2:
                return "Планируемый статус товара некорректен";
            case 3:
                return "Оборот товара приостановлен";
            default:
                return "Неизвестный статус товара " + tag2109;
        }
    }
}
