package ru.vallera.pos.payments;

public class PrePaymentEntity {
}
