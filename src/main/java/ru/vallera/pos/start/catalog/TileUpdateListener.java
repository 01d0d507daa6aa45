package ru.vallera.pos.start.catalog;

import java.util.Set;

import ru.vallera.pos.kabinet.KabinetProductMeta;

/**
 * Слушатель изменений товаров, влияющих на плитки каталога.
 */
public interface TileUpdateListener {

    /** Товар из Кабинета добавлен или изменен */
    void notifyUpsert(KabinetProductMeta productMeta);

    /** Товары с кодами items удалены */
    void notifyDelete(Set<String> items);

    /** Изменился весь каталог */
    void notifyUpdateAllTiles();
}
