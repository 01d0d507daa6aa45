package ru.vallera.viki.gwt.core.client.dialogs.base;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Интерфейс для действий с диалогом.
 */
public interface Action extends IsSerializable{
	
}
