package standins.vikibox;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Stand-in for the Viki.BOX server as the register finds it (VikiBoxFinder, run by SearchVikiBoxScenarioImpl from the
 * remote Rutoken, UTM and local marking module settings): it announces the box over DNS-SD on the given address
 * (JmDNS) as a service of type _viki-box._tcp on the port of its remote Rutoken, with the box's version and the ports
 * of its UTM (utmPort) and of the marking system's local module (crptPort) in its TXT record. Those are the services
 * the register calls on the box; the remote Rutoken, UTM and local module stand-ins serve them.
 */
public final class VikiBoxStandIn implements Closeable {

    private final JmDNS jmdns;

    public VikiBoxStandIn(InetAddress address, String name, String version, int rutokenPort, int utmPort, int crptPort) throws IOException {
        Map<String, String> text = new LinkedHashMap<>();
        text.put("version", version);
        text.put("utmPort", String.valueOf(utmPort));
        text.put("crptPort", String.valueOf(crptPort));
        jmdns = JmDNS.create(address, name);
        jmdns.registerService(ServiceInfo.create("_viki-box._tcp.local.", name, rutokenPort, 0, 0, text));
    }

    /** Ends the announcement. */
    @Override
    public void close() throws IOException {
        jmdns.close();
    }
}
