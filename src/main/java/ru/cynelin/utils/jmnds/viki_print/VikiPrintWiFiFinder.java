package ru.cynelin.utils.jmnds.viki_print;

import java.net.Inet4Address;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.jmdns.ServiceInfo;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.utils.jmnds.DnsSdSearch;

/**
 * Поиск ККТ Вики Принт в сети ({@link DnsSdSearch}): службы {@link #SERVICE_TYPE}; заводской номер ККТ - свойство
 * {@link #FACTORY_NUMBER} ее службы.
 */
public class VikiPrintWiFiFinder {

    private static final Logger log = LoggerFactory.getLogger(VikiPrintWiFiFinder.class);

    /** Тип службы, которой ККТ объявляет себя в сети */
    public static final String SERVICE_TYPE = "_vikiprint._tcp.local.";
    /** Свойство службы (TXT) с заводским номером ККТ */
    public static final String FACTORY_NUMBER = "factoryNumber";

    public Set<VikiPrintInfo> resolve() {
        // по заводскому номеру: одну и ту же ККТ находят поиски на нескольких интерфейсах
        Map<String, VikiPrintInfo> printers = new HashMap<>();
        for (ServiceInfo service : DnsSdSearch.list(SERVICE_TYPE)) {
            String factoryNumber = StringUtils.defaultIfEmpty(service.getPropertyString(FACTORY_NUMBER), service.getName());
            for (Inet4Address host : service.getInet4Addresses()) {
                printers.putIfAbsent(factoryNumber, new VikiPrintInfo(factoryNumber, host.getHostAddress(), service.getPort()));
            }
        }
        log.info("ViKi Print found in the network: {}", printers.size());
        return new HashSet<>(printers.values());
    }
}
