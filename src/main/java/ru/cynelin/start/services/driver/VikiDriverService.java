package ru.cynelin.start.services.driver;

import ru.cynelin.start.services.DriverService;

/**
 * Служба драйвера Вики Принт: дает кассе доступ к ККТ, подключенной по сети или USB.
 */
public interface VikiDriverService extends DriverService {

    /** Есть ли служба на этой машине */
    boolean exists();
}
