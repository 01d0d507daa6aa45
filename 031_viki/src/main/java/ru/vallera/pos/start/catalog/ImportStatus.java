package ru.vallera.pos.start.catalog;

public class ImportStatus {
}
