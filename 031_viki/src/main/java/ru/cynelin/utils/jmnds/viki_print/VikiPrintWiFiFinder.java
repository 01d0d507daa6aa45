package ru.cynelin.utils.jmnds.viki_print;

import java.util.Collections;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Поиск ККТ Вики Принт в сети Wi-Fi (DNS-SD). В этой сборке нет библиотеки обнаружения устройств (JmDNS),
 * поэтому поиск ничего не находит - ККТ подключается по адресу вручную.
 */
public class VikiPrintWiFiFinder {

    private static final Logger log = LoggerFactory.getLogger(VikiPrintWiFiFinder.class);

    public Set<VikiPrintInfo> resolve() {
        log.warn("Network device discovery isn't available in this build");
        return Collections.emptySet();
    }
}
