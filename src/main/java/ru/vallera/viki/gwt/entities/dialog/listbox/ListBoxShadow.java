/*
 * Shadow type for list box dialogs that adds nothing to SimpleDialogShadow and only passes the
 * entity id to it.
 */
package ru.vallera.viki.gwt.entities.dialog.listbox;

import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogShadow;

public class ListBoxShadow extends SimpleDialogShadow {

	public ListBoxShadow(int entityId) {
		super(entityId);
	}

}
