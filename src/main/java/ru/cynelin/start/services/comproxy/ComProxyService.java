package ru.cynelin.start.services.comproxy;

import java.nio.file.Path;
import java.util.function.Consumer;

import ru.cynelin.semver.Version;
import ru.cynelin.start.services.DriverService;

/**
 * Служба COM-прокси: даёт кассе доступ к ККТ через виртуальный COM-порт.
 */
public interface ComProxyService extends DriverService {

    /**
     * Есть ли служба на этой машине.
     */
    boolean exists();

    /**
     * Отключает автозапуск службы и останавливает её.
     */
    void disable();

    /**
     * Версия установленной службы; null, если не известна.
     */
    Version getComProxyVersion();

    /**
     * Устанавливает обновление службы из скачанного файла; ход установки - в messageConsumer.
     */
    void update(Path patch, Consumer<String> messageConsumer);
}
