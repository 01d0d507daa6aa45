package ru.vallera.viki.catalog.tiles;

public enum TileType {
}
