/*
 * Dialog task that shows a menu built from a list of menu actions.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import java.util.Collections;
import java.util.List;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.menu.MenuAction;

/**
 * Показывает меню.
 */
public abstract class BaseMenuTask<T extends Info> extends BaseDialogTask<T> {
    /**
     * Starts as an immutable empty list, so getActions returns null only after setActions(null).
     * Adding to this default list throws UnsupportedOperationException.
     */
    private List<MenuAction> actions = Collections.emptyList();


    public BaseMenuTask() {
    }

    public List<MenuAction> getActions() {
        return actions;
    }

    public BaseMenuTask<T> setActions(List<MenuAction> actions) {
        this.actions = actions;
        return this;
    }

    @Override
    public String toString() {
        return "BaseMenuTask{" +
                "actions=" + actions +
                '}';
    }
}
