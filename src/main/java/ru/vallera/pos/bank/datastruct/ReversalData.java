package ru.vallera.pos.bank.datastruct;

/**
 * Данные для отмены операции
 */
public class ReversalData extends RefundData {
    // нет принадлежащих только ему полей
}
