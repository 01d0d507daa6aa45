package ru.vallera.pos.spi;

/**
 * Отложенная операция, которую ядро выполняет после добавления позиции в чек.
 */
public interface Action {
}
