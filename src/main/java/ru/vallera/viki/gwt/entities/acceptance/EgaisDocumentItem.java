/*
 * One entry of a document list that the client shows with a title, description, icon, selection
 * and visibility. The item itself is handed to the shadow as a simple action, and its Runnable is
 * returned by getOnAction. createClientAction builds the client action. select, setIcon and
 * getVisible work on properties that stay with the item after that.
 */
package ru.vallera.viki.gwt.entities.acceptance;

import ru.vallera.viki.gwt.core.client.places.acceptance.EgaisDocumentAction;
import ru.vallera.viki.gwt.entities.HasAction;
import ru.vallera.viki.gwt.entities.ServerAction;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

public class EgaisDocumentItem
		implements ServerAction<EgaisDocumentAction>, HasAction {
	private final String identity;
	private final String title;
	private final String description;
	/**
	 * Visible by default. Selection starts off and the icon skin stays null until setIcon is
	 * called.
	 */
	private final VikiBooleanProperty visible = VikiBooleanProperty.of(true);
	private final VikiBooleanProperty selected = VikiBooleanProperty.of(false);
	private final VikiStringProperty iconSkin = VikiStringProperty.of(null);

	/**
	 * Null until setAction is called, and getOnAction returns it as is.
	 */
	private Runnable onAction;
	private boolean failed;

	public EgaisDocumentItem(String identity, String title, String description) {
		this.identity = identity;
		this.title = title;
		this.description = description;
	}

	@Override
	public EgaisDocumentAction createClientAction(Shadow shadow) {
		// failed is copied as a plain boolean when the action is built, so a later setFailed
		// reaches only actions built afterward. The icon, selection and visibility are passed as
		// properties registered with the shadow.
		return new EgaisDocumentAction().setTitle(title)
										.setDescription(description)
										.setFailed(failed)
										.setIconSkin(shadow.registerClientProperty(iconSkin))
										.setHandler(shadow.registerSimpleAction(this))
										.setSelected(shadow.registerClientProperty(selected))
										.setVisible(shadow.registerClientProperty(visible));
	}

	public EgaisDocumentItem select(boolean selected) {
		this.selected.set(selected);
		return this;
	}

	public EgaisDocumentItem setFailed(boolean failed) {
		this.failed = failed;
		return this;
	}

	@Override
	public Runnable getOnAction() {
		return onAction;
	}

	public EgaisDocumentItem setAction(Runnable onAction) {
		this.onAction = onAction;
		return this;
	}

	public VikiBooleanProperty getVisible() {
		return visible;
	}

	public String getIdentity() {
		return identity;
	}

	@Override
	public String toString() {
		// Example: title "Invoice", description "12" and failed true give "Invoice 12 failed". A
		// null description adds nothing.
		return title + ((description != null) ? (' ' + description) : "") + ((failed) ? " failed" : "");
	}

	public EgaisDocumentItem setIcon(String icon) {
		this.iconSkin.set(icon);
		return this;
	}
}
