package ru.vallera.pos.catalog.limits;

import java.util.List;

import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.exception.ProductLimitException;

/**
 * Хранение лимитов продажи алкоголя и проверка, можно ли продать позицию сейчас.
 */
public interface ProductLimitsService {

    /** Все действующие (не удаленные) лимиты; список можно изменять */
    List<AlcoholLimitEntity> getAllAlcoholLimits();

    void insertLimit(AlcoholLimitEntity limit);

    /** Сохраняет лимиты (в том числе помеченные удаленными) */
    void updateLimits(List<AlcoholLimitEntity> limits);

    /** Удаляет все лимиты */
    void clear();

    /**
     * @throws ProductLimitException если продажа позиции сейчас запрещена
     */
    void checkSaleAvailable(PositionSpiritsEntity position) throws ProductLimitException;
}
