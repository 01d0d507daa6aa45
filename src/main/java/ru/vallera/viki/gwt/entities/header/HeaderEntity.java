/*
 * Builds the header model for a screen on the server. At construction the menu-button and tool
 * enum constants are replaced by the action objects they own. Tabs can be supplied later, and four
 * observable properties hold the description text and three mode flags. When the base entity asks
 * for a task, generateTask registers every action and property with the shadow and packs the
 * returned handles into a HeaderTask, so values set beforehand reach the client. getTabs gives a
 * filtered view of the tabs for server-side callers.
 */
package ru.vallera.viki.gwt.entities.header;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.header.HeaderTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

/**
 * Сущность с описанием шапки для экранов.
 */
public class HeaderEntity extends Entity<HeaderTask, BaseShadow, Info> {

    /**
     * Both lists hold the same action objects the enum constants own, so a handler installed later
     * through a constant's setOnAction is the one these entries use.
     */
    private final List<HeaderToolServerAction> tools, buttons;
    /**
     * Starts as an empty list so generateTask can stream it even if setTabs is never called;
     * whatever setTabs stores must be non-null by the time generateTask runs.
     */
    private List<TileGroupServerAction> tabs;
    private final VikiProperty<String> description;
    private final VikiProperty<Boolean> descriptionEditing;

    /**
     * Stays null until setDescriptionEditingAction is called, and generateTask passes whatever it
     * holds to registerAction.
     */
    private HeaderToolServerAction descriptionEditingAction;
    private final VikiProperty<Boolean> summarize;
    private final VikiProperty<Boolean> editMode;

    public HeaderEntity(final List<HeaderMenuTools> buttons, final List<HeaderTools> tools) {
        // The header carries no info object, so the base entity gets null.
        super(null);
        this.tools = tools.stream().map(HeaderTools::getAction).collect(Collectors.toList());
        this.buttons = buttons.stream().map(HeaderMenuTools::getAction).collect(Collectors.toList());
        tabs = Collections.emptyList();

        description = VikiStringProperty.empty();
        descriptionEditing = VikiBooleanProperty.of(false);
        summarize = VikiBooleanProperty.of(false);
        editMode = VikiBooleanProperty.of(false);
    }

    public void setTabs(final List<TileGroupServerAction> tabs) {
        this.tabs = tabs;
    }

    @Override
    protected HeaderTask generateTask(final BaseShadow shadow) {
        // Registers the full tabs field, not the filtered list from getTabs, so tabs in
        // summarize-mode groups are still sent to the client.
        return new HeaderTask().setMenuActions(buttons.stream().map(shadow::registerAction).collect(Collectors.toList()))
            .setTabs(tabs.stream().map(shadow::registerAction).collect(Collectors.toList()))
            .setTools(tools.stream().map(shadow::registerAction).collect(Collectors.toList()))
            .setDescription(shadow.registerClientProperty(description))
            .setDescriptionEditing(shadow.registerClientProperty(descriptionEditing))
            .setHeaderEditingAction(shadow.registerAction(descriptionEditingAction))
            .setSummarize(shadow.registerClientProperty(summarize))
            .setEditModeProperty(shadow.registerClientProperty(editMode));
    }

    @Override
    protected BaseShadow generateShadow(final int key) {
        return new BaseShadow(key);
    }

    public VikiProperty<String> getDescription() {
        return description;
    }

    public VikiProperty<Boolean> getDescriptionEditing() {
        return descriptionEditing;
    }

    public VikiProperty<Boolean> getSummarize() {
        return summarize;
    }

    public VikiProperty<Boolean> getEditMode() {
        return editMode;
    }

    public void setDescriptionEditingAction(final HeaderToolServerAction descriptionEditingAction) {
        this.descriptionEditingAction = descriptionEditingAction;
    }

    public List<TileGroupServerAction> getTabs() {
        // Builds a new list on each call, keeping only tabs whose group returns true from
        // notSummarizeMode; every tab must have a non-null group or this throws.
        return tabs.stream().filter(t -> t.getGroup().notSummarizeMode()).collect(Collectors.toList());
    }
}
