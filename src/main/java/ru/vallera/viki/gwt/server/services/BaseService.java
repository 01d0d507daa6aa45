/*
 * Base for RPC servlets that serve one UI-side client. The constructor registers a callback with
 * the registrator. When the UI client is ready, that callback builds the derived client, publishes
 * it through a value awaiter and passes it to onInit. Request methods obtain the client from that
 * awaiter through getClientSync.
 */
package ru.vallera.viki.gwt.server.services;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.commons.Client;
import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.launcher.RegistratorImpl;

public abstract class BaseService<T extends Client> extends RemoteServiceServlet {

    protected final Logger log = LoggerFactory.getLogger(getClass().getName());

    private VikiValueAwaiter<T> clientAwaiter = new VikiValueAwaiter<>(getClass().getSimpleName() + " Client awaiter");

    BaseService(Function<GwtUIClient, T> clientMaker) {

        // With a null clientMaker no callback is registered, so the awaiter is never set by this
        // class.
        if (clientMaker != null) {
            RegistratorImpl.getClientInstance().onUIClientReady(uiClient -> {
                final T client = clientMaker.apply(uiClient);
                // Set before onInit runs, so code called from onInit can already reach the client
                // through getClientSync.
                clientAwaiter.set(client);
                onInit(uiClient, client);
                log.info("Client instance of {} ready", client);
            });
        }

        log.info("Service {} instance is ready", this.getClass().getSimpleName());

    }

    protected abstract void onInit(GwtUIClient uiClient, T client);

    protected T getClientSync() {
        return clientAwaiter.waitFor();
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
