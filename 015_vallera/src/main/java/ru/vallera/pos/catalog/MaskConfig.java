package ru.vallera.pos.catalog;

public class MaskConfig {
}
