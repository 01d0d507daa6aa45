package ru.cynelin.utils.jmnds;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Поиск служб DNS-SD (JmDNS) на каждом адресе IPv4 работающих сетевых интерфейсов, в том числе петлевом:
 * устройство в сети Wi-Fi и устройство на этой же машине находятся одинаково.
 */
public final class DnsSdSearch {

    private static final Logger log = LoggerFactory.getLogger(DnsSdSearch.class);

    private static final long TIMEOUT = 6000;

    private DnsSdSearch() {
    }

    /**
     * @param type тип службы, например "_vikiprint._tcp.local."
     * @return службы, найденные на всех адресах
     */
    public static List<ServiceInfo> list(String type) {
        List<ServiceInfo> services = Collections.synchronizedList(new ArrayList<>());
        List<Thread> searches = new ArrayList<>();
        for (InetAddress address : addresses()) {
            Thread search = new Thread(() -> {
                try (JmDNS jmdns = JmDNS.create(address)) {
                    Collections.addAll(services, jmdns.list(type, TIMEOUT));
                } catch (IOException e) {
                    log.warn("Can't search {} on {}: {}", type, address, e.getMessage());
                }
            }, "dns-sd-search");
            search.start();
            searches.add(search);
        }
        for (Thread search : searches) {
            try {
                search.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return services;
    }

    private static List<InetAddress> addresses() {
        List<InetAddress> addresses = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp()) {
                    Collections.list(networkInterface.getInetAddresses()).stream()
                            .filter(Inet4Address.class::isInstance)
                            .forEach(addresses::add);
                }
            }
        } catch (SocketException e) {
            log.warn("Can't list network interfaces: {}", e.getMessage());
        }
        return addresses;
    }
}
