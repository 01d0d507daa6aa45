/*
 * Tile catalogue callbacks. Implementers must handle product tile presses and tile group changes;
 * group, clear and empty-tile events do nothing unless overridden.
 */
package ru.vallera.viki.core.events;

import ru.vallera.viki.gwt.core.client.dto.GroupTile;
import ru.vallera.viki.gwt.core.client.dto.ProductTile;
import ru.vallera.viki.gwt.core.client.dto.Tile;

public interface TileEventListener {

    /**
     * Нажатие на тайл товара
     *
     * @param tile тайл товара
     */
    void productTilePressed(ProductTile tile);

    default void groupTilePressed(GroupTile tile) {
    }

    default void clearTile(Tile<?> tile) {
    }

    default void emptyTilePressed(Tile<?> tile) {
    }

    void onTileGroupChange(Integer idTileGroup);
}
