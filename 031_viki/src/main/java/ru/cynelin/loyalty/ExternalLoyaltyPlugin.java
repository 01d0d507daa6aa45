package ru.cynelin.loyalty;

/**
 * Внешняя программа лояльности (провайдер).
 */
public interface ExternalLoyaltyPlugin {

    /** Название программы для пользователя */
    String getReadableName();

    /** Значок (для кнопок и списков) */
    String getIcon();

    /** Логотип (для диалогов) */
    String getImage();

    /** Название действия программы (акции лояльности) */
    String getActionName();
}
