/*
 * Contract for server-side actions that build their client counterpart for a given shadow.
 */
package ru.vallera.viki.gwt.entities;

import ru.vallera.viki.gwt.core.client.dialogs.base.Action;

public interface ServerAction<A extends Action> {

    A createClientAction(Shadow shadow);
}
