package ru.cynelin.rutoken;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

import ru.cynelin.rutoken.service.RemoteRutokenService;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.vallera.pos.settings.RutokenSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.TestSettings;
import ru.vallera.viki.dependencies.ApplicationContextProvider;
import standins.rutoken.RutokenStandIn;

/**
 * Rutoken.INSTANCE signing as the register does with a remote Rutoken (rutoken.properties useRemoteRutoken, its
 * address and login): the RemoteRutokenService bean calls the remote Rutoken stand-in, whose CMS signatures the
 * operator stand-ins check. close() puts the settings and the bean context back.
 */
public final class RutokenOnStandIn implements AutoCloseable {

    private final RutokenStandIn rutoken;
    private final GenericApplicationContext beans = new GenericApplicationContext();
    private final ApplicationContext previous;
    private final Map<SafeConfiguration, Map<String, Object>> kept = new LinkedHashMap<>();

    public RutokenOnStandIn(String inn) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        rutoken = new RutokenStandIn(port, "viki", "viki", inn, "Магазин", "Иванов", "Иван", "1001");
        rutoken.start();
        SafeConfiguration settings = SettingsManager.getSettings(RutokenSettings.class).getConfig();
        set(settings, "useRemoteRutoken", "true");
        set(settings, "remoteRutokenHost", "127.0.0.1");
        set(settings, "remoteRutokenPort", String.valueOf(port));
        set(settings, "remoteUserName", "viki");
        set(settings, "remoteUserPassword", "viki");
        set(SettingsManager.getSettings(TestSettings.class).getConfig(), "test_mode", "false");
        beans.registerBean(RemoteRutokenService.class, RemoteRutokenService::new);
        beans.refresh();
        Field context = ApplicationContextProvider.class.getDeclaredField("context");
        context.setAccessible(true);
        previous = (ApplicationContext) context.get(null);
        new ApplicationContextProvider().setApplicationContext(beans);
    }

    private void set(SafeConfiguration config, String key, String value) {
        kept.computeIfAbsent(config, c -> new LinkedHashMap<>()).put(key, config.getProperty(key));
        config.setProperty(key, value);
    }

    @Override
    public void close() {
        new ApplicationContextProvider().setApplicationContext(previous);
        beans.close();
        rutoken.stop();
        kept.forEach((config, values) -> values.forEach((key, value) -> {
            if (value == null) {
                config.removeProperty(key);
            } else {
                config.setProperty(key, value);
            }
        }));
    }
}
