/*
 * Supplies the daemon classes that DaemonManager loads for each startup mode: a full set for
 * normal startup, a smaller factory set, a first-start set holding only TimeDaemon, and a separate
 * list of network daemons handed to NetworkDaemonManager. Each method builds a new mutable
 * ArrayList on every call, so a caller can change its copy without affecting later calls.
 */
package ru.vallera.viki.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.touch.daemons.CRPTLocalDaemon;
import ru.vallera.viki.touch.daemons.CRPTLogsDaemon;
import ru.vallera.viki.touch.daemons.CheckEgaisDaemon;
import ru.vallera.viki.touch.daemons.CheckEgaisExpiredDaemon;
import ru.vallera.viki.touch.daemons.GoodsImportDaemon;
import ru.vallera.viki.touch.daemons.LocalUTMDaemon;
import ru.vallera.viki.touch.daemons.MemoryLoggingDaemon;
import ru.vallera.viki.touch.daemons.RestsEgaisDaemon;
import ru.vallera.viki.touch.daemons.StatusDaemon;
import ru.vallera.viki.touch.daemons.TimeDaemon;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.vallera.viki.touch.daemons.UTMInstallDaemon;
import ru.vallera.viki.touch.daemons.UpdateDaemon;
import ru.vallera.viki.touch.daemons.UpdateTilesDaemon;
import ru.vallera.viki.touch.daemons.WiFiCheckerDaemon;
import ru.vallera.viki.touch.daemons.network.CheckUpdateDaemon;
import ru.vallera.viki.touch.daemons.network.DaDataCheckerDaemon;
import ru.vallera.viki.touch.daemons.network.ErpStatusDaemon;
import ru.vallera.viki.touch.daemons.network.HubInvocationDaemon;
import ru.vallera.viki.touch.daemons.network.KonturMarketInvocationDaemon;
import ru.vallera.viki.touch.daemons.network.core.NetworkDaemon;

class DaemonList {

    /**
     * Full set for normal startup. A class must not appear twice, because DaemonManager collects
     * these classes with Collectors.toMap, which throws IllegalStateException on a repeated key
     * and aborts the whole load.
     */
    static List<Class<? extends Daemon>> getDaemonsToLoad() {
        List<Class<? extends Daemon>> loadList = new ArrayList<>();
        Collections.addAll(loadList,
                TimeDaemon.class,
                StatusDaemon.class,
                USBStorageDaemon.class,
                WiFiCheckerDaemon.class,
                CRPTLogsDaemon.class,
                CheckEgaisDaemon.class,
                LocalUTMDaemon.class,
                CRPTLocalDaemon.class,
                UTMInstallDaemon.class,
                UpdateDaemon.class,
                GoodsImportDaemon.class,
                RestsEgaisDaemon.class,
                CheckEgaisExpiredDaemon.class,
                MemoryLoggingDaemon.class,
                UpdateTilesDaemon.class,
                CheckUpdateDaemon.class,
                DaDataCheckerDaemon.class,
                ErpStatusDaemon.class
        );

        return loadList;
    }


    /**
     * Factory mode loads only these four daemons, so getDaemon for any other class returns empty
     * in that mode.
     */
    static List<Class<? extends Daemon>> getFactoryDaemonsToLoad() {
        List<Class<? extends Daemon>> loadList = new ArrayList<>();
        Collections.addAll(loadList,
                TimeDaemon.class,
                StatusDaemon.class,
                USBStorageDaemon.class,
                CheckUpdateDaemon.class
        );

        return loadList;
    }

    /**
     * On first start only TimeDaemon is loaded.
     */
    static List<Class<? extends Daemon>> getFirstStartDaemonsToLoad() {
        List<Class<? extends Daemon>> loadList = new ArrayList<>();
        Collections.addAll(loadList, TimeDaemon.class);
        return loadList;
    }

    /**
     * Typed to NetworkDaemon and passed to NetworkDaemonManager rather than to DaemonManager's
     * map, so these daemons are not reachable through DaemonManager.getDaemon.
     */
    static List<Class<? extends NetworkDaemon>> getNetworkDaemonsToLoad() {
        List<Class<? extends NetworkDaemon>> loadList = new ArrayList<>();
        Collections.addAll(loadList,
                HubInvocationDaemon.class,
                KonturMarketInvocationDaemon.class
        );

        return loadList;
    }

}
