package ru.vallera.discounts;

public class AdvertisingActionEntity {
}
