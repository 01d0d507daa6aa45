package ru.vallera.pos.catalog.limits;

public enum RestrictionType {
}
