package ru.vallera.pos.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;
import org.apache.commons.lang3.StringUtils;
import ru.vallera.pos.scales.Tare;

/**
 * Весы: использование тары и список тары
 * Хранятся в scales.properties в каталоге настроек.
 */
public class ScalesSettings extends PropertiesSettings<ScalesSettings> {

    public ScalesSettings() {
        super("scales.properties");
    }

    public boolean isUseTare() {
        return settings.getBooleanSafe("useTare", false);
    }

    public void setUseTare(boolean value) {
        settings.setBoolAndSave("useTare", value);
    }


    private static final Gson GSON = new Gson();

    /**
     * @return список тары (хранится в tareList)
     */
    public List<Tare> getTareList() {
        String value = settings.getString("tareList");
        Tare[] tares = StringUtils.isBlank(value) ? null : GSON.fromJson(value, Tare[].class);
        return tares == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(tares));
    }

    public void setTareList(List<Tare> tareList) {
        setString("tareList", tareList == null || tareList.isEmpty() ? null : GSON.toJson(tareList));
    }
}
