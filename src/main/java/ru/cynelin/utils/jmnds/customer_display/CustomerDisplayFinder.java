package ru.cynelin.utils.jmnds.customer_display;

import java.net.Inet4Address;
import java.util.HashSet;
import java.util.Set;

import javax.jmdns.ServiceInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.utils.jmnds.DnsSdSearch;

/**
 * Поиск дисплеев покупателя в локальной сети ({@link DnsSdSearch}). Дисплей объявляет службу _customer-display._tcp:
 * имя службы - имя дисплея, порт - порт его HTTP-сервиса, в TXT - uuid, model и busy (дисплей уже подключён к другой
 * кассе).
 */
public class CustomerDisplayFinder {

    private static final Logger LOG = LoggerFactory.getLogger(CustomerDisplayFinder.class);

    private static final String SERVICE_TYPE = "_customer-display._tcp.local.";

    /**
     * @return изменяемое множество найденных дисплеев (вызывающий код дополняет его)
     */
    public Set<CustomerDisplayInfo> resolve() {
        Set<CustomerDisplayInfo> displays = new HashSet<>();
        for (ServiceInfo service : DnsSdSearch.list(SERVICE_TYPE)) {
            Inet4Address[] addresses = service.getInet4Addresses();
            if (addresses.length == 0) {
                continue;
            }
            CustomerDisplayInfo display = new CustomerDisplayInfo(service.getName(), service.getPropertyString("uuid"),
                    addresses[0].getHostAddress(), service.getPort());
            display.setModel(service.getPropertyString("model"));
            display.setBusy(Boolean.parseBoolean(service.getPropertyString("busy")));
            displays.add(display);
        }
        LOG.info("Customer displays found: {}", displays);
        return displays;
    }
}
