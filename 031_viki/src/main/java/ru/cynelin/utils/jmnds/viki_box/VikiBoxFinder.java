package ru.cynelin.utils.jmnds.viki_box;

import java.io.IOException;
import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Поиск серверов Вики Бокс в локальной сети (DNS-SD через JmDNS, на адресе из net.mdns.interface или на адресе
 * этой машины в сети). Сервер объявляет службу _viki-box._tcp: порт - порт удаленного Рутокена, в TXT - version,
 * utmPort и crptPort (порты УТМ и локального модуля Честного ЗНАКа).
 */
public class VikiBoxFinder {

    private static final Logger log = LoggerFactory.getLogger(VikiBoxFinder.class);

    private static final String SERVICE_TYPE = "_viki-box._tcp.local.";

    public List<VikiBoxInfo> resolve() {
        List<VikiBoxInfo> boxes = new ArrayList<>();
        try (JmDNS jmdns = JmDNS.create()) {
            for (ServiceInfo service : jmdns.list(SERVICE_TYPE)) {
                Inet4Address[] addresses = service.getInet4Addresses();
                if (addresses.length == 0) {
                    continue;
                }
                boxes.add(new VikiBoxInfo(addresses[0].getHostAddress(), StringUtils.removeEnd(service.getServer(), "."), service.getPort(),
                        service.getPropertyString("version"))
                        .setUtmPort(port(service.getPropertyString("utmPort")))
                        .setCrptPort(port(service.getPropertyString("crptPort"))));
            }
        } catch (IOException e) {
            log.warn("Can't search Viki.BOX servers in the network: {}", e.getMessage());
        }
        log.info("Viki.BOX servers found: {}", boxes);
        return boxes;
    }

    /** Порт из TXT; null, если сервер его не сообщил */
    private static Integer port(String value) {
        return StringUtils.isNumeric(value) ? Integer.valueOf(value) : null;
    }
}
