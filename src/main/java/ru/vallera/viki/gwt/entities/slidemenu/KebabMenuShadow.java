/*
 * A menu shadow that can postpone running a menu action. When the action asks for a delay, it runs
 * on CoreExecutor after 300 ms; otherwise it runs at once on the calling thread.
 */
package ru.vallera.viki.gwt.entities.slidemenu;

import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.entities.HasAction;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class KebabMenuShadow extends MenuShadow {
    public KebabMenuShadow(int entityId) {
        super(entityId);
    }

    @Override
    public void doAction(HasAction hasAction) {
        // The cast expects every action handled here to be a MenuServerAction; any other HasAction
        // type throws ClassCastException.
        MenuServerAction action = (MenuServerAction) hasAction;
        if (action.isActionDelay()) {
            // run the action asynchronously after a short pause
            CoreExecutor.runAsync(() -> {
                ThreadUtils.sleep(300);
                super.doAction(hasAction);
            }, getClass());
        } else {
            super.doAction(hasAction);
        }
    }
}
