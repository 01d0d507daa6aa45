/*
 * Settings entry that pairs the common settings fields with a handler action. The handler stays
 * null until setHandler is called.
 */
package ru.vallera.viki.gwt.core.client.settings;

import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;

public class RunnableSettingsAction extends BaseSettingsAction {
    private BaseAction handler;

    public void setHandler(BaseAction handler) {
        this.handler = handler;
    }

    public BaseAction getHandler() {
        return handler;
    }
}
