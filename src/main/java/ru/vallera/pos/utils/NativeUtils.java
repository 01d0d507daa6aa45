package ru.vallera.pos.utils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.commandline.CommandLineService;

/**
 * Сетевые настройки операционной системы кассы. Чтение - средствами Java и файлов /proc, /etc (Linux);
 * изменение - через NetworkManager (nmcli) в Linux. В других системах изменять настройки нельзя
 * ({@link UnsupportedOperationException}).
 */
public final class NativeUtils {

    private static final Logger log = LoggerFactory.getLogger(NativeUtils.class);

    private static final NativeUtils INSTANCE = new NativeUtils(new CommandLineService());
    private static final long TIMEOUT = 30_000;
    static final Path PORTS_RULES_BACKUP = Constants.PATH_CONFIG.resolve("ports.rules");

    private final CommandLine commandLine;

    NativeUtils(CommandLine commandLine) {
        this.commandLine = commandLine;
    }

    public static NativeUtils getInstance() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------ имя

    public String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return StringUtils.defaultString(System.getenv(SystemUtils.IS_OS_WINDOWS ? "COMPUTERNAME" : "HOSTNAME"));
        }
    }

    public void setHostName(String hostName) throws CommandLineException {
        requireLinux();
        commandLine.execCommand("hostnamectl set-hostname '" + hostName.replace("'", "") + "'", TIMEOUT);
    }

    // ------------------------------------------------------------------ адреса

    /** Есть ли работающий интерфейс, имя которого начинается с prefix, с адресом IPv4 */
    public boolean isEthernetLinked(String prefix) {
        return findInterface(prefix) != null;
    }

    /**
     * Адрес, маска, шлюз и DNS интерфейса, имя которого начинается с prefix; пустое отображение, если такого
     * интерфейса нет.
     */
    public Map<NetPropertyType, String> getCurrentIPParams(String prefix) {
        Map<NetPropertyType, String> result = new EnumMap<>(NetPropertyType.class);
        NetworkInterface networkInterface = findInterface(prefix);
        if (networkInterface == null) {
            return result;
        }
        for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
            if (address.getAddress() instanceof Inet4Address) {
                result.put(NetPropertyType.IP_ADDRESS, address.getAddress().getHostAddress());
                result.put(NetPropertyType.SUBNET_MASK, toMask(address.getNetworkPrefixLength()));
                break;
            }
        }
        String gateway = readGateway(networkInterface.getName());
        if (gateway != null) {
            result.put(NetPropertyType.GATEWAY_IP_ADDRESS, gateway);
        }
        List<String> dns = readDns();
        if (!dns.isEmpty()) {
            result.put(NetPropertyType.PRIMARY_DNS, dns.get(0));
        }
        if (dns.size() > 1) {
            result.put(NetPropertyType.SECONDARY_DNS, dns.get(1));
        }
        return result;
    }

    /** Параметр проводной сети (интерфейс eth*) или null */
    public String getPropertyValue(NetPropertyType type) {
        return getCurrentIPParams("eth").get(type);
    }

    /** Публичный (не частный и не петлевой) адрес IPv4 одного из интерфейсов или defaultValue */
    public String getExternalIp(String defaultValue) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress() && !address.isSiteLocalAddress()
                            && !address.isLinkLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            log.warn("Can't list network interfaces: {}", e.getMessage());
        }
        return defaultValue;
    }

    static String toMask(int prefixLength) {
        long mask = prefixLength == 0 ? 0 : 0xFFFFFFFFL << (32 - prefixLength) & 0xFFFFFFFFL;
        return ((mask >> 24) & 0xFF) + "." + ((mask >> 16) & 0xFF) + "." + ((mask >> 8) & 0xFF) + "." + (mask & 0xFF);
    }

    private static NetworkInterface findInterface(String prefix) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && !networkInterface.isLoopback() && StringUtils.startsWith(networkInterface.getName(), prefix)
                        && Collections.list(networkInterface.getInetAddresses()).stream().anyMatch(a -> a instanceof Inet4Address)) {
                    return networkInterface;
                }
            }
        } catch (SocketException e) {
            log.warn("Can't list network interfaces: {}", e.getMessage());
        }
        return null;
    }

    // шлюз по умолчанию интерфейса из /proc/net/route (адрес записан шестнадцатерично, байты в обратном порядке)
    private static String readGateway(String interfaceName) {
        Path route = Paths.get("/proc/net/route");
        if (!Files.isReadable(route)) {
            return null;
        }
        try {
            for (String line : Files.readAllLines(route, StandardCharsets.US_ASCII)) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length > 2 && fields[0].equals(interfaceName) && "00000000".equals(fields[1])) {
                    long value = Long.parseLong(fields[2], 16);
                    return (value & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 24) & 0xFF);
                }
            }
        } catch (IOException | NumberFormatException e) {
            log.warn("Can't read {}: {}", route, e.getMessage());
        }
        return null;
    }

    private static List<String> readDns() {
        Path resolv = Paths.get("/etc/resolv.conf");
        if (!Files.isReadable(resolv)) {
            return Collections.emptyList();
        }
        try {
            return Files.readAllLines(resolv, StandardCharsets.US_ASCII).stream()
                    .map(String::trim)
                    .filter(l -> l.startsWith("nameserver"))
                    .map(l -> StringUtils.trim(StringUtils.substringAfter(l, "nameserver")))
                    .collect(Collectors.toList());
        } catch (IOException e) {
            log.warn("Can't read {}: {}", resolv, e.getMessage());
            return Collections.emptyList();
        }
    }

    // ------------------------------------------------------------------ DHCP и адреса (nmcli)

    public boolean isDhcpServiceEnabled() {
        if (!SystemUtils.IS_OS_LINUX) {
            return true;
        }
        try {
            return commandLine.execCommand("nmcli -g ipv4.method connection show '" + ethernetConnection() + "'", TIMEOUT)
                    .stream().anyMatch(s -> "auto".equals(StringUtils.trim(s)));
        } catch (CommandLineException e) {
            log.warn("Can't read DHCP state: {}", e.getMessage());
            return true;
        }
    }

    public void enableDhcpService() {
        try {
            requireLinux();
            String connection = ethernetConnection();
            commandLine.execCommand("nmcli connection modify '" + connection + "' ipv4.method auto ipv4.addresses '' ipv4.gateway '' ipv4.dns ''", TIMEOUT);
            commandLine.execCommand("nmcli connection up '" + connection + "'", TIMEOUT);
        } catch (CommandLineException e) {
            log.error("Can't enable DHCP: {}", e.getMessage(), e);
        }
    }

    /** Переводит проводную сеть на постоянные адреса - те, что назначены сейчас */
    public void disableDhcpService() {
        try {
            doDisableDhcpService();
        } catch (CommandLineException e) {
            log.error("Can't disable DHCP: {}", e.getMessage(), e);
        }
    }

    private void doDisableDhcpService() throws CommandLineException {
        requireLinux();
        Map<NetPropertyType, String> params = getCurrentIPParams("eth");
        if (params.get(NetPropertyType.IP_ADDRESS) == null) {
            throw new CommandLineException("Ethernet has no address");
        }
        setManualAddresses(params);
    }

    /** Меняет один параметр проводной сети с oldValue на newValue */
    public void setPropertyValue(NetPropertyType type, Inet4Address oldValue, Inet4Address newValue) {
        try {
            doSetPropertyValue(type, oldValue, newValue);
        } catch (CommandLineException e) {
            log.error("Can't change {}: {}", type, e.getMessage(), e);
        }
    }

    private void doSetPropertyValue(NetPropertyType type, Inet4Address oldValue, Inet4Address newValue) throws CommandLineException {
        requireLinux();
        Map<NetPropertyType, String> params = getCurrentIPParams("eth");
        params.put(type, newValue.getHostAddress());
        log.info("Change {} from {} to {}", type, oldValue == null ? null : oldValue.getHostAddress(), newValue.getHostAddress());
        setManualAddresses(params);
    }

    /** Постоянные адреса проводной сети из params: адрес, маска, шлюз и DNS */
    private void setManualAddresses(Map<NetPropertyType, String> params) throws CommandLineException {
        String connection = ethernetConnection();
        commandLine.execCommand("nmcli connection modify '" + connection + "' ipv4.method manual ipv4.addresses "
                + params.get(NetPropertyType.IP_ADDRESS) + "/" + prefixLength(params.get(NetPropertyType.SUBNET_MASK))
                + (params.containsKey(NetPropertyType.GATEWAY_IP_ADDRESS) ? " ipv4.gateway " + params.get(NetPropertyType.GATEWAY_IP_ADDRESS) : "")
                + dnsArgument(params), TIMEOUT);
        commandLine.execCommand("nmcli connection up '" + connection + "'", TIMEOUT);
    }

    private static String dnsArgument(Map<NetPropertyType, String> params) {
        String dns = java.util.stream.Stream.of(params.get(NetPropertyType.PRIMARY_DNS), params.get(NetPropertyType.SECONDARY_DNS))
                .filter(StringUtils::isNotBlank).collect(Collectors.joining(","));
        return dns.isEmpty() ? "" : " ipv4.dns '" + dns + "'";
    }

    static int prefixLength(String mask) {
        if (StringUtils.isBlank(mask)) {
            return 24;
        }
        int result = 0;
        for (String part : mask.split("\\.")) {
            result += Integer.bitCount(Integer.parseInt(part) & 0xFF);
        }
        return result;
    }

    /** Имя проводного подключения для подстановки в одинарные кавычки команды */
    private String ethernetConnection() throws CommandLineException {
        return commandLine.execCommand("nmcli -t -f NAME,TYPE connection show", TIMEOUT).stream()
                .filter(s -> s.endsWith(":802-3-ethernet") || s.endsWith(":ethernet"))
                .map(s -> StringUtils.substringBeforeLast(s, ":").replace("'", "'\\''"))
                .findFirst()
                .orElseThrow(() -> new CommandLineException("Ethernet connection isn't found"));
    }

    // ------------------------------------------------------------------ VPN

    public void connectVpn(String name) {
        try {
            requireLinux();
            commandLine.execCommand("nmcli connection up '" + name.replace("'", "'\\''") + "'", TIMEOUT);
        } catch (CommandLineException e) {
            throw new IllegalStateException("Can't connect VPN " + name + ": " + e.getMessage(), e);
        }
    }

    public void disconnectVpn(String name) {
        if (!SystemUtils.IS_OS_LINUX) {
            return;
        }
        try {
            commandLine.execCommand("nmcli connection down '" + name.replace("'", "'\\''") + "'", TIMEOUT);
        } catch (CommandLineException e) {
            log.warn("Can't disconnect VPN {}: {}", name, e.getMessage());
        }
    }

    /** Сохраняет правила межсетевого экрана (iptables) в каталог настроек; ошибка только пишется в журнал */
    public void backupPortsRules() {
        if (!SystemUtils.IS_OS_LINUX) {
            return;
        }
        try {
            List<String> rules = commandLine.execCommand("iptables-save", TIMEOUT);
            Files.createDirectories(PORTS_RULES_BACKUP.toAbsolutePath().getParent());
            Files.write(PORTS_RULES_BACKUP, rules, StandardCharsets.UTF_8);
        } catch (CommandLineException | IOException e) {
            log.warn("Can't backup ports rules: {}", e.getMessage());
        }
    }

    private static void requireLinux() {
        if (!SystemUtils.IS_OS_LINUX) {
            throw new UnsupportedOperationException("Network settings can be changed on Linux only");
        }
    }
}
