package ru.vallera.pos.catalog.service.start;

public class StartCatalogServiceImpl {
}
