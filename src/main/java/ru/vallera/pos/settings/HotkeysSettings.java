package ru.vallera.pos.settings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import org.apache.commons.lang3.StringUtils;
import ru.vallera.viki.lang.V;

/**
 * Горячие клавиши кассы: виды оплаты, сценарии закрытия чека, поиск товара
 * Хранятся в hotkeys.properties в каталоге настроек.
 */
public class HotkeysSettings extends PropertiesSettings<HotkeysSettings> {

    public HotkeysSettings() {
        super("hotkeys.properties");
    }

    public boolean isUsePaymentHotKeys() {
        return settings.getBooleanSafe("usePaymentHotKeys", false);
    }

    public void setUsePaymentHotKeys(boolean value) {
        settings.setBoolAndSave("usePaymentHotKeys", value);
    }


    private static final Gson GSON = new Gson();
    private static final Type SCENARIOS_TYPE = new TypeToken<List<CloseCheckHotKey>>() { }.getType();
    private static final Type PAYMENT_HOT_KEYS_TYPE = new TypeToken<Map<PaymentTypeHotKey, HotKey>>() { }.getType();

    public boolean isUseCloseCheckHotKeys() {
        return settings.getBooleanSafe("useCloseCheckHotKeys", false);
    }

    public void setUseCloseCheckHotKeys(boolean value) {
        settings.setBoolAndSave("useCloseCheckHotKeys", value);
    }

    /**
     * @return true - закрытие чека по горячим клавишам еще ни разу не включали и не выключали
     */
    public boolean isNeverUsedCloseCheckHotkeys() {
        return !settings.containsKey("useCloseCheckHotKeys");
    }

    /**
     * @return клавиша перехода к поиску товара; null - не назначена
     */
    public HotKey getSearchButton() {
        String value = settings.getString("searchButton");
        return StringUtils.isBlank(value) ? null : GSON.fromJson(value, HotKey.class);
    }

    public void setSearchButton(HotKey hotKey) {
        setString("searchButton", hotKey == null ? null : GSON.toJson(hotKey));
    }

    /**
     * @return клавиши видов оплаты (хранятся в paymentHotKeys как вид оплаты - клавиша)
     */
    public Map<HotKey, PaymentTypeHotKey> getPaymentHotKeys() {
        Map<HotKey, PaymentTypeHotKey> result = new LinkedHashMap<>();
        getPaymentHotKeysByType().forEach((type, hotKey) -> result.put(hotKey, type));
        return result;
    }

    public void setPaymentHotKey(HotKey hotKey, PaymentTypeHotKey paymentType) {
        Map<PaymentTypeHotKey, HotKey> hotKeys = getPaymentHotKeysByType();
        hotKeys.put(paymentType, hotKey);
        setString("paymentHotKeys", GSON.toJson(hotKeys, PAYMENT_HOT_KEYS_TYPE));
    }

    public void deletePaymentHotKey(PaymentTypeHotKey paymentType) {
        Map<PaymentTypeHotKey, HotKey> hotKeys = getPaymentHotKeysByType();
        hotKeys.remove(paymentType);
        setString("paymentHotKeys", GSON.toJson(hotKeys, PAYMENT_HOT_KEYS_TYPE));
    }

    private Map<PaymentTypeHotKey, HotKey> getPaymentHotKeysByType() {
        String value = settings.getString("paymentHotKeys");
        Map<PaymentTypeHotKey, HotKey> hotKeys = StringUtils.isBlank(value) ? null : GSON.fromJson(value, PAYMENT_HOT_KEYS_TYPE);
        Map<PaymentTypeHotKey, HotKey> result = new EnumMap<>(PaymentTypeHotKey.class);
        if (hotKeys != null) {
            hotKeys.forEach((type, hotKey) -> {
                if (type != null && hotKey != null) {
                    result.put(type, hotKey);
                }
            });
        }
        return result;
    }

    /**
     * @return сценарии закрытия чека (хранятся в closeCheckScenarios)
     */
    public List<CloseCheckHotKey> getCloseCheckScenariosList() {
        String value = settings.getString("closeCheckScenarios");
        List<CloseCheckHotKey> result = StringUtils.isBlank(value) ? null : GSON.fromJson(value, SCENARIOS_TYPE);
        return result == null ? new ArrayList<>() : result;
    }

    /**
     * Сохраняет сценарий: сценарий с тем же названием заменяется, иначе добавляется новый
     */
    public void saveCloseCheckScenario(CloseCheckHotKey scenario) {
        List<CloseCheckHotKey> scenarios = getCloseCheckScenariosList();
        scenarios.removeIf(it -> Objects.equals(it.getName(), scenario.getName()));
        scenarios.add(scenario);
        setString("closeCheckScenarios", GSON.toJson(scenarios, SCENARIOS_TYPE));
    }

    public void deleteCloseCheckHotkey(CloseCheckHotKey scenario) {
        List<CloseCheckHotKey> scenarios = getCloseCheckScenariosList();
        scenarios.removeIf(it -> Objects.equals(it.getName(), scenario.getName()));
        setString("closeCheckScenarios", GSON.toJson(scenarios, SCENARIOS_TYPE));
    }

    /**
     * @return название для нового сценария: "Сценарий N" с первым свободным номером
     */
    public String getNewScenarioName() {
        Set<String> names = new HashSet<>();
        getCloseCheckScenariosList().forEach(it -> names.add(it.getName()));
        int number = 1;
        String prefix = V.L("Settings.SaleRules.CloseCheck.ScenarioName") + " ";
        while (names.contains(prefix + number)) {
            number++;
        }
        return prefix + number;
    }
}
