package ru.vallera.viki.core.base;

/**
 * Сценарий, поддерживающий отображение боковой панели меню. 
 *
 */
public interface MenuAvailableScenario {

}
