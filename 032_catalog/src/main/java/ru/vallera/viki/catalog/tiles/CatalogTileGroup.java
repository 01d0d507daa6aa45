package ru.vallera.viki.catalog.tiles;

public class CatalogTileGroup {
}
