/*
 * Panic place contract: on top of the default show calls, it takes a handler for throwables and
 * shows a panic dialog from a simple dialog entity.
 */
package ru.vallera.viki.gwt.places.common;

import java.util.function.Consumer;

import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.places.DefaultPlaceManager;

public interface PanicPlaceManager extends DefaultPlaceManager {

    void setPanicExecutor(Consumer<Throwable> panicExecutor);

    void showPanic(SimpleDialogEntity simpleDialogEntity);
}
