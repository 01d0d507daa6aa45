package ru.cynelin.start.services.comproxy;

import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.services.domain.ServiceInfoData;

/**
 * Управление локальной службой на конкретной ОС: состояние, запуск, останов, отключение.
 */
public interface ServiceHelper {

    /**
     * Журнал для реализаций, не объявивших свой.
     */
    Logger log = LoggerFactory.getLogger(ServiceHelper.class);

    /**
     * Есть ли каталог службы.
     */
    boolean exists();

    /**
     * Установлена ли служба.
     */
    boolean isInstalled();

    /**
     * Сбрасывает запомненное состояние, чтобы следующий getState прочитал его заново.
     */
    void resetState();

    ServiceInfo getState();

    void start();

    void stop();

    void disable();

    Path getServicePath();

    ServiceInfoData getInfo();

    /**
     * Порты, которые использует служба; null, если служба портов не открывает.
     */
    ServicePorts getPorts();

    /**
     * Базовая скорость порта службы; 0, если не задана.
     */
    int getBaudRate();

    /**
     * Порты службы. posPort - порт, к которому подключается касса; physicalPort - физический
     * COM-порт устройства, на который служба перенаправляет posPort (null, если неизвестен).
     */
    class ServicePorts {
        public final String posPort;
        public final String physicalPort;

        public ServicePorts(String posPort) {
            this(posPort, null);
        }

        public ServicePorts(String posPort, String physicalPort) {
            this.posPort = posPort;
            this.physicalPort = physicalPort;
        }
    }
}
