package ru.vallera.pos.kabinet;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Данные задания кабинета о минимальных розничных ценах. Поля задания хранятся как пришли (имя - значение),
 * их разбирает каталог кассы.
 */
public class MinRetailPriceMeta {

    private final Map<String, Object> values = new LinkedHashMap<>();

    @JsonAnySetter
    public void setValue(String name, Object value) {
        values.put(name, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getValues() {
        return values;
    }
}
