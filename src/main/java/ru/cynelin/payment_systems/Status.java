/*
 * States of a payment link operation, each with a readable description. Only ACWP counts as
 * accepted and only RJCT as rejected, so CREATED, RCVD and NTST are neither.
 */
package ru.cynelin.payment_systems;

public enum Status {
    CREATED("Платежная ссылка СБП успешно создана"),
    ACWP("Операция завершена успешно"),
    RCVD("Операция в обработке"),
    RJCT("Операция отклонена"),
    NTST("Операции по Платежной ссылке СБП не существует");

    private final String description;

    Status(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean isAccepted() {
        return this == ACWP;
    }

    public boolean isRejected() {
        return this == RJCT;
    }
}
