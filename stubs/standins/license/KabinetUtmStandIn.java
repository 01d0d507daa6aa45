// Stands in for the KabinetUTM service of KabinetUtmManager: the RMI service "KabinetUTMService" (RemoteService:
// the listeners of the register and of the monitoring, the service's version) and the service control that the
// register reaches through "cash kabinet_utm installed|started|start|stop" (bin/cash sends these to the control
// port). Started, it binds the service in its RMI registry and writes rmiPort into the register's
// kabinet_utm.properties, as the service does; stopped, it unbinds it. While started it checks every 30 s the UTM
// that kabinet_utm.properties names (utmHost, utmPort) and reports a UTM it cannot reach to the listeners.
package standins.license;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ru.cynelin.exchange.rmi.ExceptionMessage;
import ru.cynelin.exchange.rmi.ExceptionSource;
import ru.cynelin.exchange.rmi.KabinetUtmManager;
import ru.cynelin.exchange.rmi.RemoteListener;
import ru.cynelin.exchange.rmi.RemoteService;

public class KabinetUtmStandIn implements RemoteService {

    private static final String VERSION = "1.0.0";
    private static final RMIServerSocketFactory LOOPBACK = port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());

    private final int rmiPort;
    private final int controlPort;
    private final Path settingsFile;
    private final List<RemoteListener> listeners = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService utmCheck = Executors.newSingleThreadScheduledExecutor();
    private Registry registry;
    private boolean started;

    public KabinetUtmStandIn(int rmiPort, int controlPort, Path settingsFile) {
        this.rmiPort = rmiPort;
        this.controlPort = controlPort;
        this.settingsFile = settingsFile;
    }

    public void start() throws IOException {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        registry = LocateRegistry.createRegistry(rmiPort, null, LOOPBACK);
        ServerSocket control = new ServerSocket();
        control.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), controlPort));
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = control.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8).println(command(in.readLine()));
                } catch (Exception e) {
                    System.out.println("KabinetUTM control: " + e);
                }
            }
        }, "kabinet-utm-control");
        thread.setDaemon(true);
        thread.start();
        utmCheck.scheduleWithFixedDelay(this::checkUtm, 30, 30, TimeUnit.SECONDS);
        System.out.printf("KabinetUTM stand-in: RMI registry 127.0.0.1:%d, control 127.0.0.1:%d, settings %s%n", rmiPort, controlPort, settingsFile.toAbsolutePath());
    }

    synchronized String command(String command) throws Exception {
        System.out.println("KabinetUTM control: " + command);
        switch (String.valueOf(command)) {
            case "status":
                return started ? "started" : "stopped";
            case "start":
                if (!started) {
                    registry.rebind(KabinetUtmManager.KABINET_UTM_SERVICE, UnicastRemoteObject.exportObject(this, 0, null, LOOPBACK));
                    writeRmiPort();
                    started = true;
                }
                return "ok";
            case "stop":
                if (started) {
                    registry.unbind(KabinetUtmManager.KABINET_UTM_SERVICE);
                    unexport();
                    listeners.clear();
                    started = false;
                }
                return "ok";
            default:
                return "unknown command";
        }
    }

    private void unexport() {
        try {
            UnicastRemoteObject.unexportObject(this, true);
        } catch (NoSuchObjectException e) {
            // not exported
        }
    }

    private void writeRmiPort() throws IOException {
        Properties settings = load();
        if (!String.valueOf(rmiPort).equals(settings.getProperty("rmiPort"))) {
            Files.createDirectories(settingsFile.toAbsolutePath().getParent());
            Files.writeString(settingsFile, (Files.exists(settingsFile) ? Files.readString(settingsFile).replaceAll("(?m)^rmiPort\\s*=.*\\R?", "") : "")
                    + "rmiPort=" + rmiPort + System.lineSeparator(), StandardCharsets.UTF_8);
        }
    }

    private Properties load() throws IOException {
        Properties settings = new Properties();
        if (Files.exists(settingsFile)) {
            try (BufferedReader reader = Files.newBufferedReader(settingsFile, StandardCharsets.UTF_8)) {
                settings.load(reader);
            }
        }
        return settings;
    }

    private void checkUtm() {
        try {
            if (!started || listeners.isEmpty()) {
                return;
            }
            Properties settings = load();
            String host = settings.getProperty("utmHost", "localhost");
            int port = Integer.parseInt(settings.getProperty("utmPort", "8080").trim());
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host.replaceFirst("^https?://", ""), port), 5000);
            } catch (IOException e) {
                report(ExceptionSource.UTM, String.format("УТМ %s:%d недоступен: %s", host, port, e.getMessage()));
            }
        } catch (Exception e) {
            System.out.println("KabinetUTM UTM check: " + e);
        }
    }

    private void report(ExceptionSource source, String text) throws ReflectiveOperationException {
        ExceptionMessage message = new ExceptionMessage();
        set(message, "exceptionSource", source);
        set(message, "message", text);
        set(message, "posMessage", text);
        for (RemoteListener listener : listeners) {
            try {
                listener.onError(message);
            } catch (RemoteException e) {
                listeners.remove(listener);
                System.out.println("KabinetUTM listener gone: " + e.getMessage());
            }
        }
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = ExceptionMessage.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Override
    public void setMonitoringListener(RemoteListener termListener) {
        System.out.println("KabinetUTM: monitoring listener " + (termListener == null ? "removed" : "set"));
        addListener(termListener);
    }

    @Override
    public void setPosListener(RemoteListener posListener) {
        System.out.println("KabinetUTM: register listener " + (posListener == null ? "none" : "set"));
        addListener(posListener);
    }

    private void addListener(RemoteListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public String getVersion() {
        System.out.println("KabinetUTM: version asked");
        return VERSION;
    }
}
