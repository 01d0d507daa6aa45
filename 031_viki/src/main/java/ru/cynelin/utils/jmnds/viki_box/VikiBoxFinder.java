package ru.cynelin.utils.jmnds.viki_box;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Поиск серверов Вики Бокс в локальной сети (DNS-SD). В этой сборке нет библиотеки обнаружения устройств
 * (JmDNS), поэтому поиск ничего не находит - сервер выбирается вручную.
 */
public class VikiBoxFinder {

    private static final Logger log = LoggerFactory.getLogger(VikiBoxFinder.class);

    public List<VikiBoxInfo> resolve() {
        log.warn("Network device discovery isn't available in this build");
        return Collections.emptyList();
    }
}
