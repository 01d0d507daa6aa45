package ru.vallera.discounts;

public class SetRow {
}
