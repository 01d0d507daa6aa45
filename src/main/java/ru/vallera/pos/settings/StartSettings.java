package ru.vallera.pos.settings;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import ru.vallera.pos.start.TilesSizeType;

/**
 * Настройки запуска кассы: первичная настройка, экран, автозапуск, длительность загрузки
 * Хранятся в start.properties в каталоге настроек.
 */
public class StartSettings extends PropertiesSettings<StartSettings> {

    public StartSettings() {
        super("start.properties");
    }

    public boolean isFirstSetupComplete() {
        return settings.getBooleanSafe("firstSetupComplete", false);
    }

    public void setFirstSetupComplete(boolean value) {
        settings.setBoolAndSave("firstSetupComplete", value);
    }

    public boolean isUseLockScreen() {
        return settings.getBooleanSafe("useLockScreen", true);
    }

    public void setUseLockScreen(boolean value) {
        settings.setBoolAndSave("useLockScreen", value);
    }

    public boolean isAutorun() {
        return settings.getBooleanSafe("autorun", true);
    }

    public void setAutorun(boolean value) {
        settings.setBoolAndSave("autorun", value);
    }

    public boolean isFullScreenMode() {
        return settings.getBooleanSafe("fullScreenMode", true);
    }

    public void setFullScreenMode(boolean value) {
        settings.setBoolAndSave("fullScreenMode", value);
    }

    public boolean isDecreaseResolution() {
        return settings.getBooleanSafe("decreaseResolution", false);
    }

    public void setDecreaseResolution(boolean value) {
        settings.setBoolAndSave("decreaseResolution", value);
    }

    public String getBrightness() {
        return settings.getString("brightness");
    }

    public void setBrightness(String value) {
        setString("brightness", value);
    }

    public LocalDateTime getLastReloadProduct() {
        return getDateTime("lastReloadProduct");
    }

    public void setLastReloadProduct(LocalDateTime value) {
        setDateTime("lastReloadProduct", value);
    }

    public LocalDateTime getLastReloadDocuments() {
        return getDateTime("lastReloadDocuments");
    }

    public void setLastReloadDocuments(LocalDateTime value) {
        setDateTime("lastReloadDocuments", value);
    }

    public String getLastProcessedFlagFileName() {
        return settings.getString("lastProcessedFlagFileName");
    }

    public TilesSizeType getTileSizeType() {
        return getEnum("tileSizeType", TilesSizeType.class, TilesSizeType.LARGE);
    }

    public boolean isTilesBannerHidden() {
        return settings.getBooleanSafe("tilesBannerHidden", false);
    }

    public void setTilesBannerHidden(boolean value) {
        settings.setBoolAndSave("tilesBannerHidden", value);
    }


    public void setTileSizeType(TilesSizeType size) {
        setEnum("tileSizeType", size);
    }

    /**
     * @return длительность последнего запуска кассы в секундах
     */
    public long getLastStartUpDuration() {
        return settings.getLongSafe("lastStartUpDuration", 0L);
    }

    public void setLastStartUpDuration(long seconds) {
        setNumber("lastStartUpDuration", seconds);
    }

    /**
     * @return длительность показа заставки при последнем запуске в секундах, null - если не замерялась
     */
    public Long getLastSplashDuration() {
        String value = settings.getString("lastSplashDuration");
        return StringUtils.isNumeric(value) ? Long.valueOf(value) : null;
    }

    public void setLastSplashDuration(long seconds) {
        setNumber("lastSplashDuration", seconds);
    }

    /**
     * @return дополнительные профили Spring, через запятую в springProfiles
     */
    public Set<String> getSpringProfiles() {
        String value = settings.getString("springProfiles");
        return StringUtils.isBlank(value) ? Collections.emptySet()
                : Arrays.stream(StringUtils.split(value, ',')).map(String::trim).filter(StringUtils::isNotEmpty)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
