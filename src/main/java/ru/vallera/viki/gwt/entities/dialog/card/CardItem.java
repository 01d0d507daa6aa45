package ru.vallera.viki.gwt.entities.dialog.card;

import ru.vallera.viki.gwt.core.client.card.CardReflex;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiProperty;

/**
 * Element of a card dialog. createClientInstance builds the client-side counterpart bound to the
 * given shadow.
 */
public interface CardItem<T extends CardReflex> {

    T createClientInstance(Shadow shadow);

    CardItem<T> setVisible(boolean visible);

    /**
     * Получить статус элемента на видимость в интерфейсе
     *
     * @return статус видимости
     */
    boolean isVisible();

    /**
     * В основном нужен для составных элементов. А также для добавления слушателя из вне компонента.
     *
     * @return свойство
     */
    VikiProperty<Boolean> getVisibleProperty();
}
