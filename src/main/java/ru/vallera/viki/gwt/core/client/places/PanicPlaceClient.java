/*
 * Panic place client that reports a Throwable and hands out a ShowSimpleDialogTask.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.Client;
import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;

public interface PanicPlaceClient extends Client {

    ShowSimpleDialogTask getTask();

    void firePanic(Throwable error);
}
