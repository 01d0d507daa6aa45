package ru.vallera.pos.user;

/**
 * Право пользователя кассы на операцию. Права, которые проверяет касса, перечислены в
 * {@code ru.vallera.viki.user.VikiRight}; здесь - общий тип для интерфейса техпроцесса.
 */
public enum Right {
}
