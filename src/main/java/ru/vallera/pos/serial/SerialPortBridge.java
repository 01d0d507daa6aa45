package ru.vallera.pos.serial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jssc.SerialPortList;

/**
 * Учет последовательных портов между модулями оборудования: порт, занятый одним модулем, не предлагается
 * другим.
 */
public final class SerialPortBridge {

    private static final Logger log = LoggerFactory.getLogger(SerialPortBridge.class);

    /** Порт - модуль, который его занял */
    private static final Map<String, String> USED_PORTS = new ConcurrentHashMap<>();

    private SerialPortBridge() {
    }

    /** Отмечает, что модуль module (провайдер provider) работает через порт port */
    public static void markPortAsUsed(String port, String module, String provider) {
        if (StringUtils.isBlank(port)) {
            return;
        }
        USED_PORTS.values().removeIf(module::equals);
        USED_PORTS.put(port, module);
        log.info("Port {} is used by {} ({})", port, module, provider);
    }

    /** Порты системы, не занятые другими модулями */
    public static List<String> getAvailablePorts(String module) {
        List<String> result = new ArrayList<>();
        for (String port : systemPorts()) {
            String owner = USED_PORTS.get(port);
            if (owner == null || owner.equals(module)) {
                result.add(port);
            }
        }
        return result;
    }

    static List<String> systemPorts() {
        try {
            return Arrays.asList(SerialPortList.getPortNames());
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            log.warn("Can't list serial ports: {}", e.getMessage());
            return new ArrayList<>();
        }
    }
}
