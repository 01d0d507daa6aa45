package ru.vallera.viki.gwt.main;

/**
 * Интерфейс для любого менеджера
 */
public interface Manager {
}
