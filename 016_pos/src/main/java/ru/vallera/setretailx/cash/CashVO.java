package ru.vallera.setretailx.cash;

public class CashVO {
}
