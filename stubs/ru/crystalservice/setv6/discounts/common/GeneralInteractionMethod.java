package ru.crystalservice.setv6.discounts.common;

public interface GeneralInteractionMethod {
}
