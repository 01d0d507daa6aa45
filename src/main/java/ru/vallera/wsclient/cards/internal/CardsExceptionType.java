package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Тип исключения при работе с сервисом карт
 *
 *
 * <p>Java class for cardsExceptionType enumerated type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;n:simpleType name="cardsExceptionType">
 *   &lt;n:restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;n:enumeration value="SYSTEM_ERROR"/>
 *     &lt;n:enumeration value="ACCESS_DENIED"/>
 *     &lt;n:enumeration value="NULL_PARAMS"/>
 *     &lt;n:enumeration value="ENTITY_NOT_FOUND"/>
 *     &lt;n:enumeration value="OPTIMISTIC_LOCK_EXCEPTION"/>
 *     &lt;n:enumeration value="INTERSECTION_RANGES"/>
 *     &lt;n:enumeration value="INVALID_RANGE"/>
 *     &lt;n:enumeration value="CARD_NOT_PERSONALIZED"/>
 *     &lt;n:enumeration value="INCORRECT_CARD"/>
 *     &lt;n:enumeration value="CANT_USE_ITSELF"/>
 *     &lt;n:enumeration value="CARD_BELONG_ANOTHER_CLIENT"/>
 *     &lt;n:enumeration value="CARD_IS_BLOCKED"/>
 *     &lt;n:enumeration value="CARD_IS_ACTIVATED"/>
 *     &lt;n:enumeration value="CARD_IS_USED"/>
 *     &lt;n:enumeration value="COULDNT_ACTIVATE_FLEXIBLE_AMMOUNT"/>
 *     &lt;n:enumeration value="INVALID_CATEGORY"/>
 *   &lt;/n:restriction>
 * &lt;/n:simpleType>
 * </pre>
 *
 */
@XmlType(name = "cardsExceptionType")
@XmlEnum
public enum CardsExceptionType {


    /**
     * Системная ошибка
     *
     */
    SYSTEM_ERROR,

    /**
     * Доступ запрещен
     *
     */
    ACCESS_DENIED,

    /**
     * Параметры не заданы
     *
     */
    NULL_PARAMS,

    /**
     * Объект не найден
     *
     */
    ENTITY_NOT_FOUND,

    /**
     * Возникновение ошибки OptimisticLockException
     *
     */
    OPTIMISTIC_LOCK_EXCEPTION,

    /**
     * Пересечение диапазонов карт
     *
     */
    INTERSECTION_RANGES,

    /**
     * Некорректный диапазон
     *
     */
    INVALID_RANGE,

    /**
     * Карта не персонифицирована
     *
     */
    CARD_NOT_PERSONALIZED,

    /**
     * Некорректная карта
     *
     */
    INCORRECT_CARD,

    /**
     * Нельзя использовать одну карту в сочетании с другой
     *
     */
    CANT_USE_ITSELF,

    /**
     * Карта принадлежит другому покупателю
     *
     */
    CARD_BELONG_ANOTHER_CLIENT,

    /**
     * Карта заблокирована
     *
     */
    CARD_IS_BLOCKED,

    /**
     * Карта активирована
     *
     */
    CARD_IS_ACTIVATED,

    /**
     * Нет возможности использовать карту
     *
     */
    CARD_IS_USED,

    /**
     * Невозможно активировать карту с гибридным номиналом!
     *
     */
    COULDNT_ACTIVATE_FLEXIBLE_AMMOUNT,

    /**
     * Некорректная категория
     *
     */
    INVALID_CATEGORY;

    /**
     * The XML literal is the constant name itself. Renaming a constant changes what is sent and
     * received, so both sides have to agree on the names.
     */
    public String value() {
        return name();
    }

    /**
     * Needs an exact, case-sensitive name. An unknown string throws IllegalArgumentException and
     * null throws NullPointerException. Neither maps to a fallback value.
     */
    public static CardsExceptionType fromValue(String v) {
        return valueOf(v);
    }

}
