package ru.cynelin.utils.jmnds.viki_print;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Поиск ККТ Вики Принт в сети (DNS-SD, JmDNS): на каждом адресе IPv4 работающих сетевых интерфейсов
 * запрашиваются службы {@link #SERVICE_TYPE}; заводской номер ККТ - свойство {@link #FACTORY_NUMBER} ее службы.
 */
public class VikiPrintWiFiFinder {

    private static final Logger log = LoggerFactory.getLogger(VikiPrintWiFiFinder.class);

    /** Тип службы, которой ККТ объявляет себя в сети */
    public static final String SERVICE_TYPE = "_vikiprint._tcp.local.";
    /** Свойство службы (TXT) с заводским номером ККТ */
    public static final String FACTORY_NUMBER = "factoryNumber";
    private static final long TIMEOUT = 3000;

    public Set<VikiPrintInfo> resolve() {
        Set<VikiPrintInfo> printers = ConcurrentHashMap.newKeySet();
        List<Thread> searches = new ArrayList<>();
        for (InetAddress address : addresses()) {
            Thread search = new Thread(() -> {
                try (JmDNS jmdns = JmDNS.create(address)) {
                    for (ServiceInfo service : jmdns.list(SERVICE_TYPE, TIMEOUT)) {
                        String factoryNumber = StringUtils.defaultIfEmpty(service.getPropertyString(FACTORY_NUMBER), service.getName());
                        for (Inet4Address host : service.getInet4Addresses()) {
                            printers.add(new VikiPrintInfo(factoryNumber, host.getHostAddress(), service.getPort()));
                        }
                    }
                } catch (IOException e) {
                    log.warn("Can't search ViKi Print on {}: {}", address, e.getMessage());
                }
            }, "vikiprint-finder");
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
        log.info("ViKi Print found in the network: {}", printers.size());
        return printers;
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
