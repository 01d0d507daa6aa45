package ru.vallera.pos.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import org.apache.commons.lang3.StringUtils;
import ru.cynelin.scanner.LayoutSwitchKeys;
import ru.vallera.pos.settings.windows.WindowsDevice;

/**
 * Сканеры штрихкода: найденные порты, сканеры Windows, раскладка клавиатурного сканера
 * Хранятся в scanner.properties в каталоге настроек.
 */
public class ScannerSettings extends PropertiesSettings<ScannerSettings> {

    public ScannerSettings() {
        super("scanner.properties");
    }

    public boolean isTransferBarcode() {
        return settings.getBooleanSafe("transferBarcode", false);
    }

    public void setTransferBarcode(boolean value) {
        settings.setBoolAndSave("transferBarcode", value);
    }

    public void setHideKeyboardWarning(boolean value) {
        settings.setBoolAndSave("hideKeyboardWarning", value);
    }


    private static final Gson GSON = new Gson();

    /**
     * @return true - предупреждать о сканере, работающем как клавиатура
     */
    public boolean isShowKeyboardWarning() {
        return !settings.getBooleanSafe("hideKeyboardWarning", false);
    }

    /**
     * @return порты, на которых найдены сканеры (через запятую в ports)
     */
    public Collection<String> getPorts() {
        String value = settings.getString("ports");
        return StringUtils.isBlank(value) ? new LinkedHashSet<>()
                : Arrays.stream(StringUtils.split(value, ',')).map(String::trim).filter(StringUtils::isNotEmpty)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public void setPorts(Set<String> ports) {
        setString("ports", ports == null || ports.isEmpty() ? null : String.join(",", ports));
    }

    public void removePort(String port) {
        Set<String> ports = new LinkedHashSet<>(getPorts());
        if (ports.remove(port)) {
            setPorts(ports);
        }
    }

    /**
     * @return сканеры Windows, которые подключаются при появлении (preferredDevices)
     */
    public Collection<WindowsDevice> getPreferredDevices() {
        String value = settings.getString("preferredDevices");
        WindowsDevice[] devices = StringUtils.isBlank(value) ? null : GSON.fromJson(value, WindowsDevice[].class);
        return devices == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(devices));
    }

    /**
     * @return клавиши переключения раскладки клавиатурного сканера; пока не заданы - Alt+Shift
     */
    public LayoutSwitchKeys getLayoutSwitchKeys() {
        String value = settings.getString("layoutSwitchKeys");
        return StringUtils.isBlank(value) ? LayoutSwitchKeys.ALT_SHIFT : GSON.fromJson(value, LayoutSwitchKeys.class);
    }

    public void setLayoutSwitchKeys(LayoutSwitchKeys value) {
        setString("layoutSwitchKeys", value == null ? null : GSON.toJson(value));
    }
}
