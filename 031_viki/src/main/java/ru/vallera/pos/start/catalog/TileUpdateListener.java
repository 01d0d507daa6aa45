package ru.vallera.pos.start.catalog;

public interface TileUpdateListener {
}
