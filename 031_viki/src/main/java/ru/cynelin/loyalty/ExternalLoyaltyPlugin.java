package ru.cynelin.loyalty;

import java.awt.image.BufferedImage;

/**
 * Внешняя программа лояльности (провайдер).
 */
public interface ExternalLoyaltyPlugin {

    /** Название программы для пользователя */
    String getReadableName();

    /** Значок (для кнопок и списков) */
    String getIcon();

    /** Логотип (для диалогов) */
    BufferedImage getImage();

    /** Название действия программы (акции лояльности) */
    String getActionName();

    /** Не работают службы, без которых программа недоступна (например, не подключен Кабинет) */
    boolean isDependentServicesInactive();
}
