package ru.vallera.pos.cards.crm;

/**
 * Card lifecycle states. Per the constant comments, only ACTIVE marks a card in circulation.
 */
public enum CRMCardStatus {
    /** Карта создана */
    CREATED,
    /** Заказана */
    ORDERED,
    /** Активирована, находится в обращении */
    ACTIVE,
    /** Заблокирована */
    BLOCKED,
    /** Недействительна. В случае, если карта была первоначально заблокирована, а затем, по истечении срока блокировки, признана судом недействительной */
    INVALID,
    /** Утеряна. Не работает, но какого-то бонуса воскрешения нет */
    LOST,
    /** Возвращена. В случае если карта находится в организации, которая ранее ее выпустила или на баланс организации. */
    RETURNED
}
