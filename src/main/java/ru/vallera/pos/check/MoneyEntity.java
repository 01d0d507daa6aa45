package ru.vallera.pos.check;

/**
 * Денежный документ смены (внесение или изъятие), который отправляется на сервер отдельно от
 * чеков.
 */
public interface MoneyEntity {
}
