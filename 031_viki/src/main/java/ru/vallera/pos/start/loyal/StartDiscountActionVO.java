package ru.vallera.pos.start.loyal;

public class StartDiscountActionVO {
}
