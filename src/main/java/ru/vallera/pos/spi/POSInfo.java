package ru.vallera.pos.spi;

import ru.vallera.pos.api.plugin.user.User;

/**
 * Информация о станции
 *
 */
public interface POSInfo extends Injectable {

    /**
     * Возвращает идентификатор магазина.
     *
     * @return
     */
    int getShopNumber();

    /**
     * Возвращает порядковый номер кассы
     *
     * @return
     */
    int getPOSNumber();

    /**
     * Возвращает номер текущей смены.
     *
     * @return
     */
    int getShiftNumber();

    /**
     * Возвращает наименование магазина.
     *
     * @return
     */
    String getShopName();

    /**
     * возвращает авторизованного пользователя
     *
     * @return
     */
    User getUser();

    /**
     * Возвращает тип соединяемой кассы.
     *
     * @return
     */
    POSType getPOSType();

    /**
     * Возвращает идентификатор шаблона рабочего места
     *
     * @return
     */
    long getPOSTemplateGuid();

    /**
     * Режим, в котором работает касса: онлайн или оффлайн.
     *
     * @return
     */
    PosOperationMode getOperationMode();

    /**
     * Возвращает сумму, содержащуюся в ящике (-1, если не предусмотрено данной моделью кассы)
     *
     * @return
     */
    default long getCashAmount() {
        // -1 means this cash model has no drawer amount. Callers must check for -1 before treating
        // the value as a sum, and implementations that track the drawer must override this.
        return -1;
    }

    /**
     * Получить КПП магазина, в котором работает касса
     *
     * @return
     */
    default String getShopKPP() {
        // Null means the KPP is not provided, so callers must handle null.
        return null;
    }

}
