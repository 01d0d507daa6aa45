/*
 * Contract for managing the local ESM service and its binary. It covers status, start, stop and
 * restart, and an initialization that reports progress as InitState values. Separate port-based
 * steps each return whether they succeeded: creating and starting the service, reading DKKT info,
 * registering, and applying LM and ESM settings.
 */
package ru.cynelin.start.server.esm;

import java.util.function.Consumer;

import ru.cynelin.start.server.esm.domain.InitState;
import ru.cynelin.start.services.comproxy.ServiceState;

public interface ESMService {

    ServiceState getStatusEsmController();

    void startEsmService();

    void stopEsmService();

    void restartEsmService();

    void startEsmBinary();
    boolean stopEsmBinary();

    /**
     * checker is given a test mark code, separately from the InitState progress stream.
     */
    boolean initEsm(Consumer<InitState> state, Consumer<String> checker);

    boolean isInitialized();

    boolean changeEsmSettings(int port);

    boolean createAndStartEsmService(int port, Consumer<InitState> state);

    boolean getDkktInfo(int port, Consumer<InitState> state);

    boolean registerEsm(int port, Consumer<InitState> state);

    boolean applyLmSettings(int port, Consumer<InitState> state);

    boolean applyEsmSettings(int port, Consumer<InitState> state);

    boolean isESMExists();
    void uninstallESM();
}
