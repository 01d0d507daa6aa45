package ru.cynelin.utils.validators;

/**
 * Проверка ИНН по контрольным цифрам: 10 цифр у организации, 12 - у физического лица и ИП.
 */
public final class InnValidator {

    private static final int[] COMPANY_WEIGHTS = {2, 4, 10, 3, 5, 9, 4, 6, 8};
    private static final int[] INDIVIDUAL_WEIGHTS_11 = {7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
    private static final int[] INDIVIDUAL_WEIGHTS_12 = {3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};

    private InnValidator() {
    }

    /** ИНН организации или физического лица */
    public static boolean validate(String inn) {
        return validateCompany(inn) || validateIndividual(inn);
    }

    /** ИНН организации (10 цифр) */
    public static boolean validateCompany(String inn) {
        return isDigits(inn, 10) && checkDigit(inn, COMPANY_WEIGHTS) == inn.charAt(9) - '0';
    }

    /** ИНН физического лица или ИП (12 цифр) */
    public static boolean validateIndividual(String inn) {
        return isDigits(inn, 12)
                && checkDigit(inn, INDIVIDUAL_WEIGHTS_11) == inn.charAt(10) - '0'
                && checkDigit(inn, INDIVIDUAL_WEIGHTS_12) == inn.charAt(11) - '0';
    }

    private static boolean isDigits(String inn, int length) {
        if (inn == null || inn.length() != length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isDigit(inn.charAt(i)) || inn.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    private static int checkDigit(String inn, int[] weights) {
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += (inn.charAt(i) - '0') * weights[i];
        }
        return sum % 11 % 10;
    }
}
