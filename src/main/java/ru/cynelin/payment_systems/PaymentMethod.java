/*
 * Two ways to present a QR code for payment: one fixed code for every check, or a new code for
 * each check. toString gives the short description and getHint the longer explanation, which has
 * its line break embedded as a newline character.
 */
package ru.cynelin.payment_systems;

public enum PaymentMethod {
    STATIC(
            "Один постоянный QR-Код для всех чеков",
            "Этот QR-код можно будет распечатать и разместить в удобном для покупателя месте.\n" +
                "Сумму покупателю вводить не потребуется. Сумму передает кассовая программа"),
    DYNAMIC(
            "Для каждого чека формируется уникальный QR-Код",
            "Этот QR-код можно будет показать покупателю на экране кассы\n" +
                "или распечатать на чековой ленте");

    private final String description;
    private final String hint;

    PaymentMethod(String description, String hint) {

        this.description = description;
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }
    @Override
    public String toString() {
        return description;
    }
}
