package ru.cynelin.utils.jmnds.viki_box;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.List;

import javax.jmdns.ServiceInfo;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.utils.jmnds.DnsSdSearch;

/**
 * Поиск серверов Вики Бокс в локальной сети ({@link DnsSdSearch}). Сервер объявляет службу _viki-box._tcp: порт - порт
 * удаленного Рутокена, в TXT - version, utmPort и crptPort (порты УТМ и локального модуля Честного ЗНАКа).
 */
public class VikiBoxFinder {

    private static final Logger log = LoggerFactory.getLogger(VikiBoxFinder.class);

    private static final String SERVICE_TYPE = "_viki-box._tcp.local.";

    public List<VikiBoxInfo> resolve() {
        List<VikiBoxInfo> boxes = new ArrayList<>();
        for (ServiceInfo service : DnsSdSearch.list(SERVICE_TYPE)) {
            Inet4Address[] addresses = service.getInet4Addresses();
            if (addresses.length == 0) {
                continue;
            }
            boxes.add(new VikiBoxInfo(addresses[0].getHostAddress(), StringUtils.removeEnd(service.getServer(), "."), service.getPort(),
                    service.getPropertyString("version"))
                    .setUtmPort(port(service.getPropertyString("utmPort")))
                    .setCrptPort(port(service.getPropertyString("crptPort"))));
        }
        log.info("Viki.BOX servers found: {}", boxes);
        return boxes;
    }

    /** Порт из TXT; null, если сервер его не сообщил */
    private static Integer port(String value) {
        return StringUtils.isNumeric(value) ? Integer.valueOf(value) : null;
    }
}
