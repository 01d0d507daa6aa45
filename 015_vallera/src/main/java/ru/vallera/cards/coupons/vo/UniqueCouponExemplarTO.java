package ru.vallera.cards.coupons.vo;

public class UniqueCouponExemplarTO {
}
