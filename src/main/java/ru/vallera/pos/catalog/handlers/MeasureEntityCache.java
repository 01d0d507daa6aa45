package ru.vallera.pos.catalog.handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.catalog.MeasureEntity;

/**
 * Единицы измерения товаров. Сначала содержит основные единицы; справочник дополняет их загруженными
 * единицами ({@link #update}).
 */
public final class MeasureEntityCache {

    private static final Map<String, MeasureEntity> MEASURES = new LinkedHashMap<>();

    static {
        for (MeasureEntity measure : Arrays.asList(
                new MeasureEntity("шт", "Штука"),
                new MeasureEntity("кг", "Килограмм"),
                new MeasureEntity("г", "Грамм"),
                new MeasureEntity("л", "Литр"),
                new MeasureEntity("мл", "Миллилитр"),
                new MeasureEntity("м", "Метр"))) {
            MEASURES.put(measure.getCode(), measure);
        }
    }

    private MeasureEntityCache() {
    }

    /** Добавляет (заменяет) единицы измерения */
    public static synchronized void update(Collection<MeasureEntity> measures) {
        measures.forEach(measure -> MEASURES.put(measure.getCode(), measure));
    }

    /** Обозначения единиц измерения по порядку */
    public static synchronized List<String> getStringValues() {
        return new ArrayList<>(MEASURES.keySet());
    }
}
