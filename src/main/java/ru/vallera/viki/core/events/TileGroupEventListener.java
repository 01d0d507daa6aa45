/*
 * Optional callbacks for choosing a tile group or submenu to create or edit. Both default to doing
 * nothing, so implementers override only the ones they support.
 */
package ru.vallera.viki.core.events;

import ru.vallera.viki.gwt.entities.header.HeaderToolServerAction;
import ru.vallera.viki.gwt.entities.header.TileGroupServerAction;

public interface TileGroupEventListener {

    /**
     * Выбрана группа для редактирования
     */
    default void tileGroupSelectedToEdit(TileGroupServerAction tileGroup) {
    }

    /**
     * Создать/редактировать подменю
     */
    default void tileSubGroupSelectedToEdit(HeaderToolServerAction tileSubGroup) {
    }
}
