/*
 * Client-facing contract for receiving the UI client through a callback instead of a blocking
 * call.
 */
package ru.vallera.viki.gwt.launcher;

import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;

public interface RegistratorClient {

    void onUIClientReady(Consumer<GwtUIClient> onReady);
}
