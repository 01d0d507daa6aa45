package ru.vallera.pos.start;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;

/**
 * Сведения об устройстве, на котором запущена касса: модель, оборудование, экран, формат плиток.
 * Модель берется из системного свойства viki.device (имя константы VikiDevice), без него - PC.
 */
public class DeviceInfo {

    private static final Logger log = LoggerFactory.getLogger(DeviceInfo.class);

    private static final Path BACKLIGHT = Paths.get("/sys/class/backlight");
    private static final int DEFAULT_WIDTH = 1024;
    private static final int DEFAULT_HEIGHT = 768;

    private static final DeviceInfo instance = new DeviceInfo(detectDevice());

    private final VikiDevice device;

    DeviceInfo(VikiDevice device) {
        this.device = device;
    }

    public static DeviceInfo getInfo() {
        return instance;
    }

    public static boolean is(VikiDevice device) {
        return instance.device == device;
    }

    private static VikiDevice detectDevice() {
        String value = System.getProperty("viki.device");
        if (value != null) {
            try {
                return VikiDevice.valueOf(value.trim().toUpperCase());
            } catch (IllegalArgumentException e) {
                log.warn("Unknown device {}", value);
            }
        }
        return VikiDevice.PC;
    }

    public VikiDevice getVikiDevice() {
        return device;
    }

    public String getModelName() {
        return device.getModelName();
    }

    public boolean isWindows() {
        return SystemUtils.IS_OS_WINDOWS;
    }

    public boolean isLinux() {
        return SystemUtils.IS_OS_LINUX;
    }

    public boolean hasPrinter() {
        return device.hasPrinter();
    }

    public boolean hasCustomerDisplay() {
        return device.hasCustomerDisplay();
    }

    public boolean hasOptionalCustomerDisplay() {
        return device.hasOptionalCustomerDisplay();
    }

    public boolean hasCustomerDisplaySwing() {
        return device.hasCustomerDisplaySwing();
    }

    public boolean hasCardReader() {
        return device.hasCardReader();
    }

    public boolean hasCashDrawer() {
        return device.hasCashDrawer();
    }

    public boolean hasCashDrawerViaPrinter() {
        return device.hasCashDrawerViaPrinter();
    }

    public int getCustomerDisplayLineLength() {
        return device.getCustomerDisplayLineLength();
    }

    public boolean isUsbSupported() {
        return device.isUsbSupported();
    }

    /**
     * Последовательный порт принтера задает системное свойство viki.printer.port; без него null
     */
    public String getPrinterSerialPort() {
        return System.getProperty("viki.printer.port");
    }

    /**
     * Заголовок окна кассы (по нему экран покупателя ищет главное окно)
     */
    public String getWindowTitle() {
        return device.getModelName();
    }

    /**
     * Файл яркости первой подсветки в /sys/class/backlight, null если подсветки нет
     */
    public Path getBrightnessPath() {
        if (!isLinux() || !Files.isDirectory(BACKLIGHT)) {
            return null;
        }
        try (Stream<Path> lights = Files.list(BACKLIGHT)) {
            return lights.map(p -> p.resolve("brightness")).filter(Files::exists).sorted().findFirst().orElse(null);
        } catch (IOException e) {
            log.warn("Unable to read {}", BACKLIGHT, e);
            return null;
        }
    }

    public boolean canChangeBrightness() {
        Path path = getBrightnessPath();
        return path != null && Files.isWritable(path);
    }

    public int getDisplayWidth() {
        return getScreenSize().map(d -> d.width).orElse(DEFAULT_WIDTH);
    }

    public int getDisplayHeight() {
        return getScreenSize().map(d -> d.height).orElse(DEFAULT_HEIGHT);
    }

    private Optional<Dimension> getScreenSize() {
        if (GraphicsEnvironment.isHeadless()) {
            return Optional.empty();
        }
        try {
            return Optional.of(Toolkit.getDefaultToolkit().getScreenSize());
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public TilesSizeType getSelectedSize() {
        return Optional.ofNullable(getSettings().getTileSizeType()).orElse(TilesSizeType.LARGE);
    }

    public void setSelectedSize(TilesSizeType size) {
        StartSettings settings = getSettings();
        settings.setTileSizeType(size);
        settings.save();
    }

    public int getTilesRows() {
        return getSelectedSize().getRows();
    }

    public int getTilesColumns() {
        return getSelectedSize().getColumns();
    }

    public TileSizeData getTileSizeData() {
        return getSelectedSize().getTileSizeData();
    }

    /**
     * Баннер о выборе формата плиток показывается, пока его не скрыли
     */
    public boolean isShowBanner() {
        return !getSettings().isTilesBannerHidden();
    }

    public void hideBanner() {
        StartSettings settings = getSettings();
        settings.setTilesBannerHidden(true);
        settings.save();
    }

    /**
     * Текст баннера: доступные форматы плиток
     */
    public String getSizesDescription() {
        return Stream.of(TilesSizeType.values()).map(TilesSizeType::getDescription).collect(Collectors.joining(", "));
    }

    private static StartSettings getSettings() {
        return SettingsManager.getSettings(StartSettings.class);
    }
}
