/*
 * Describes a dialog action with a button caption and a hint, both client properties. These sit on
 * top of the id, closeable flag and DialogActionInfo inherited from BaseAction.
 */
package ru.vallera.viki.gwt.core.client.dialogs.simple;

import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Реализация диалогового действия, которое имеет текст
 */
public class DialogAction extends BaseAction<DialogActionInfo>{
	/**
	 * Текст кнопки
	 */
	private VikiClientProperty<String> caption;
	private VikiClientProperty<String> hint;

	public VikiClientProperty<String> getCaption() {
		return caption;
	}

	/**
	 * The setters return this, so caption and hint can be chained while an action is being built.
	 */
	public DialogAction setCaption(VikiClientProperty<String> caption) {
		this.caption = caption;
		return this;
	}

	public VikiClientProperty<String> getHint() {
		return hint;
	}

	public DialogAction setHint(VikiClientProperty<String> hint) {
		this.hint = hint;
		return this;
	}
}
