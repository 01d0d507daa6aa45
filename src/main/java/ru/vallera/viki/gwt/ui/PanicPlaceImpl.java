/*
 * Panic place that holds a simple dialog entity to display and an optional handler for throwables.
 * showPanic stores the entity before calling show, so getTask reads that entity's task. firePanic
 * gives the throwable to the handler through CoreExecutor.
 */
package ru.vallera.viki.gwt.ui;

import java.util.function.Consumer;

import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.places.common.PanicPlace;

class PanicPlaceImpl implements PanicPlace {

    private SimpleDialogEntity panicEntity;
    private Consumer<Throwable> panicExecutor;

    @Override
    public String getPlaceName() {
        return "panic";
    }

    public ShowSimpleDialogTask getTask() {
        // Needs showPanic to have run first, because panicEntity starts null.
        return panicEntity.getTask();
    }

    public void firePanic(Throwable throwable) {
        // If no handler has been set, the throwable is dropped without any action.
        if (null != panicExecutor) {
            // The handler is not called directly; the handler, the throwable and this class are
            // all passed to CoreExecutor.acceptAsync.
            CoreExecutor.acceptAsync(panicExecutor, throwable, getClass());
        }
    }

    @Override
    public void setPanicExecutor(Consumer<Throwable> panicExecutor) {
        this.panicExecutor = panicExecutor;
    }

    @Override
    public void showPanic(SimpleDialogEntity panic) {
        this.panicEntity = panic;
        show();
    }
}
