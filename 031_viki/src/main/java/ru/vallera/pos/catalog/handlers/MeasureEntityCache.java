package ru.vallera.pos.catalog.handlers;

public class MeasureEntityCache {
}
