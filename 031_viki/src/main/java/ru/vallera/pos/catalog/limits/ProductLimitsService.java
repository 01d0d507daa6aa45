package ru.vallera.pos.catalog.limits;

public class ProductLimitsService {
}
