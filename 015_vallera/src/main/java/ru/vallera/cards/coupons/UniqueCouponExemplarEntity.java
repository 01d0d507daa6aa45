package ru.vallera.cards.coupons;

public class UniqueCouponExemplarEntity {
}
