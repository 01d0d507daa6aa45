package ru.vallera.viki.factory.data;

import java.util.HashMap;
import java.util.Map;

import ru.vallera.viki.factory.data.entities.FieldID;
import ru.vallera.viki.factory.data.entities.ProducedDevice;

/**
 * Ответ сервера производства на начало теста: устройство и поля, которые тест должен заполнить
 */
public class TestStartResponse {

    private ProducedDevice producedDevice;
    private Map<FieldID, String> requiredTestFields = new HashMap<>();

    public ProducedDevice getProducedDevice() {
        return producedDevice;
    }

    public Map<FieldID, String> getRequiredTestFields() {
        return requiredTestFields == null ? new HashMap<>() : requiredTestFields;
    }
}
