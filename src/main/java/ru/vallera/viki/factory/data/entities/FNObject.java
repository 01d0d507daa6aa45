package ru.vallera.viki.factory.data.entities;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

/**
 * Модель фискального накопителя, определенная по началу его заводского номера.
 * Модели перечислены в config/fn_models.properties: ключ - начало номера ФН, значение - "срок в месяцах;название",
 * например 1234=15;ФН 15 месяцев. Самое длинное подходящее начало номера выбирает модель.
 */
public class FNObject {

    private static final Path MODELS_FILE = Constants.PATH_CONFIG.resolve("fn_models.properties");

    private final String number;
    private final int duration;
    private final String description;

    public FNObject(String number, int duration, String description) {
        this.number = number;
        this.duration = duration;
        this.description = description;
    }

    /**
     * @return модель ФН с этим номером; null - номер пустой или модель неизвестна
     */
    public static FNObject ofNumber(String fnNumber) {
        if (StringUtils.isBlank(fnNumber) || !Files.exists(MODELS_FILE)) {
            return null;
        }
        SafeConfiguration models = SafeConfiguration.loadProperties(MODELS_FILE);
        String bestPrefix = null;
        for (Iterator<String> keys = models.getKeys(); keys.hasNext(); ) {
            String prefix = keys.next();
            if (fnNumber.startsWith(prefix) && (bestPrefix == null || prefix.length() > bestPrefix.length())) {
                bestPrefix = prefix;
            }
        }
        if (bestPrefix == null) {
            return null;
        }
        String[] model = StringUtils.split(models.getString(bestPrefix), ';');
        try {
            int duration = Integer.parseInt(model[0].trim());
            return new FNObject(fnNumber, duration, model.length > 1 ? model[1].trim() : "ФН " + duration + " мес.");
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getNumber() {
        return number;
    }

    /**
     * @return срок работы ФН, месяцев
     */
    public int getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }
}
