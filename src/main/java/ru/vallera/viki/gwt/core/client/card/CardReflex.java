package ru.vallera.viki.gwt.core.client.card;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Маркерный интерфейс для классов описывающих внешние атрибуты карточки
 */
public interface CardReflex extends IsSerializable {



}
