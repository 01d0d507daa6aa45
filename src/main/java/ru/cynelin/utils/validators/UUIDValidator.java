package ru.cynelin.utils.validators;

/**
 * Проверка UUID вида xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx (шестнадцатеричные цифры).
 */
public final class UUIDValidator {

    private static final java.util.regex.Pattern UUID = java.util.regex.Pattern.compile(
            "^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");
    private static final String TEMPLATE = "00000000-0000-0000-0000-000000000000";

    private UUIDValidator() {
    }

    /** Набираемый текст: начало UUID (цифры и дефисы на своих местах) */
    public static boolean validateInput(String text) {
        if (text == null || text.length() > TEMPLATE.length()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean dash = TEMPLATE.charAt(i) == '-';
            if (dash ? c != '-' : Character.digit(c, 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /** Готовый UUID (пробелы по краям не учитываются) */
    public static boolean validateApply(String text) {
        return text != null && UUID.matcher(text.trim()).matches();
    }
}
