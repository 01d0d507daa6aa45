package ru.vallera.viki.gwt.dialogs;

import ru.vallera.viki.gwt.core.client.dialogs.base.DialogClient;

/**
 * Для конкретных диалогов
 */
public interface Dialog extends DialogClient, DialogManager {
}
