package ru.vallera.loyalty;

public class LoyaltyProperties {
}
