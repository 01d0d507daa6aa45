package ru.cynelin.utils.jmnds;

import java.net.InetAddress;

import org.junit.rules.ExternalResource;

/**
 * Points the network device search (JmDNS's setting net.mdns.interface) at loopback, where the stand-ins announce
 * themselves, for one test; then puts the setting back.
 */
public final class MdnsOnLoopback extends ExternalResource {

    private static final String SETTING = "net.mdns.interface";

    private String previous;

    @Override
    protected void before() {
        previous = System.setProperty(SETTING, InetAddress.getLoopbackAddress().getHostAddress());
    }

    @Override
    protected void after() {
        if (previous == null) {
            System.clearProperty(SETTING);
        } else {
            System.setProperty(SETTING, previous);
        }
    }
}
