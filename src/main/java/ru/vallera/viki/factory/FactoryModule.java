package ru.vallera.viki.factory;

import java.nio.file.Path;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.factory.assembly.fm.FMConnector;

/**
 * Работа с фискальным модулем при производстве и обновлении прошивки: поиск модуля, его режим,
 * прошивка BIOS и внутренний тест.
 * Протокол загрузчика модуля и программы прошивки в эту сборку не входят: модуль считается
 * не найденным, а прошивка и внутренний тест завершаются ошибкой "модуль не найден".
 */
public final class FactoryModule {

    private static final Logger log = LoggerFactory.getLogger(FactoryModule.class);

    private FactoryModule() {
    }

    /**
     * @return режим модуля, подключенного через connector
     */
    public static DeviceState checkDeviceMode(FMConnector connector) {
        log.info("FM mode on port {}: {}", connector.getPort(), DeviceState.NOT_FOUND);
        return DeviceState.NOT_FOUND;
    }

    /**
     * @return режим модуля на порту port
     */
    public static DeviceState checkTCPDeviceMode(String port) {
        log.info("FM mode on port {}: {}", port, DeviceState.NOT_FOUND);
        return DeviceState.NOT_FOUND;
    }

    /**
     * @return true - на порту отвечает модуль с диагностическим BIOS
     */
    public static boolean findDiagnosticBiosFM(String port) {
        log.info("FM with diagnostic BIOS on port {} not found", port);
        return false;
    }

    public static void flashBIOS(Path kslPath, Path biosPath, String port) {
        flashBIOS(kslPath, biosPath, port, progress -> {
        });
    }

    public static void flashBIOS(Path kslPath, Path biosPath, String port, Consumer<String> progress) {
        flashBIOS(kslPath, biosPath, port, null, progress, () -> {
        });
    }

    /**
     * Прошить модуль на порту port файлом biosPath программой kslPath
     *
     * @param mode             режим прошивки; null - по умолчанию
     * @param progress         получает строки вывода программы прошивки
     * @param antivirusWarning вызывается, если программу прошивки запустить нельзя
     */
    public static void flashBIOS(Path kslPath, Path biosPath, String port, String mode, Consumer<String> progress, Runnable antivirusWarning) {
        throw notFound(port);
    }

    /**
     * Прошить ФР на порту port файлом прошивки path
     */
    public static void flashPrinterFirmware(String port, Path path) {
        throw notFound(port);
    }

    /**
     * Внутренний тест модуля
     *
     * @param params   маска тестов и режим, например "00011111,2"
     * @param progress получает сообщения теста
     */
    public static void processInnerTest(String port, String params, Consumer<String> progress) {
        throw notFound(port);
    }

    private static IllegalStateException notFound(String port) {
        return new IllegalStateException("Фискальный модуль не найден на порту " + port);
    }
}
