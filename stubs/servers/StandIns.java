package servers;

import java.nio.file.Path;
import java.nio.file.Paths;

import servers.dadata.DaDataStandIn;
import servers.hub.HubStandIn;
import servers.kontur.KonturMarketStandIn;
import servers.statistics.StatisticsStandIn;
import servers.update.UpdateStandIn;

/**
 * Starts on 127.0.0.1 the stand-ins for the outside servers of the cash register: the hub with its services
 * host and images (19180, also the address the register probes to know it is online), the update server
 * (19181), the statistics server (19182), Kontur Market (19183), DaData (19184) and the ERP exchange module
 * (19185). Each keeps its files in a subfolder of the folder given as the argument (default "stand-ins").
 */
public final class StandIns {

    private StandIns() {
    }

    public static void main(String[] args) throws Exception {
        Path home = Paths.get(args.length > 0 ? args[0] : "stand-ins");
        new HubStandIn(home.resolve("hub"), 19180).start();
        new UpdateStandIn(home.resolve("update"), 19181).start();
        new StatisticsStandIn(home.resolve("statistics"), 19182).start();
        new KonturMarketStandIn(home.resolve("kontur_market"), 19183).start();
        new DaDataStandIn(home.resolve("dadata"), 19184).start();
        new HubStandIn(home.resolve("erp"), 19185).start();
    }
}
