/*
 * Mutable holder for what the header shows: tool, tab and menu-action lists, the description with
 * its editing flag, summarize and edit-mode flags, and a header editing action. Each setter
 * returns this, so a task can be built in one chained expression, for example new
 * HeaderTask().setTools(tools).setTabs(tabs). Unlike the icon and menu tasks in this package it
 * creates no GWT event itself; it extends Task<Info>.
 */
package ru.vallera.viki.gwt.core.client.tasks.header;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.header.HeaderToolAction;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.Task;

public class HeaderTask extends Task<Info> {

	/**
	 * All fields start null; each getter returns whatever its setter last stored, with no defaults
	 * applied.
	 */
	private List<HeaderToolAction> tools;
	private List<HeaderToolAction> tabs;
    private List<HeaderToolAction> menuActions;
	private VikiClientProperty<String> description;
    private VikiClientProperty<Boolean> descriptionEditing;
    private VikiClientProperty<Boolean> summarize;
	/**
	 * Read and written through getEditModeProperty and setEditModeProperty, not through accessors
	 * named after this field.
	 */
	private VikiClientProperty<Boolean> editMode;
	private HeaderToolAction headerEditingAction;
	
    public List<HeaderToolAction> getTools() {
        return tools;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list are visible through
     * getTools.
     */
    public HeaderTask setTools(List<HeaderToolAction> tools) {
        this.tools = tools;
        return this;
    }

    public VikiClientProperty<String> getDescription() {
        return description;
    }

    public HeaderTask setDescription(VikiClientProperty<String> description) {
        this.description = description;
        return this;
    }

    public List<HeaderToolAction> getTabs() {
		return tabs;
	}

	public HeaderTask setTabs(List<HeaderToolAction> tabs) {
		this.tabs = tabs;
		return this;
	}

    public List<HeaderToolAction> getMenuActions() {
        return menuActions;
    }

    public HeaderTask setMenuActions(List<HeaderToolAction> menuActions) {
        this.menuActions = menuActions;
        return this;
    }

    public VikiClientProperty<Boolean> getSummarize() {
        return summarize;
    }

    public HeaderTask setSummarize(VikiClientProperty<Boolean> summarize) {
        this.summarize = summarize;
        return this;
    }

	public VikiClientProperty<Boolean> getEditModeProperty() {
		return editMode;
	}

	public HeaderTask setEditModeProperty(VikiClientProperty<Boolean> editModeProperty) {
		this.editMode = editModeProperty;
		return this;
	}

    public VikiClientProperty<Boolean> getDescriptionEditing() {
        return descriptionEditing;
    }

    public HeaderTask setDescriptionEditing(VikiClientProperty<Boolean> descriptionEditing) {
        this.descriptionEditing = descriptionEditing;
        return this;
    }

	public HeaderToolAction getHeaderEditingAction() {
		return headerEditingAction;
	}

	public HeaderTask setHeaderEditingAction(
			HeaderToolAction headerEditingAction) {
		this.headerEditingAction = headerEditingAction;
		return this;
	}

}
