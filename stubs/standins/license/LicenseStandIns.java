// Starts on 127.0.0.1 three stand-ins: the key activation service (21001), the licence server (21002)
// and the KabinetUTM service (RMI registry 21003, control of bin/cash 21004), which writes rmiPort into the
// kabinet_utm.properties of the settings folder given as the argument (default "config").
package standins.license;

import java.nio.file.Paths;

public final class LicenseStandIns {

    private LicenseStandIns() {
    }

    public static void main(String[] args) throws Exception {
        new ActivationServerStandIn(21001).start();
        new LicenseServerStandIn(21002).start();
        new KabinetUtmStandIn(21003, 21004, Paths.get(args.length > 0 ? args[0] : "config", "kabinet_utm.properties")).start();
    }
}
