/*
 * Holds the bindable caption and editing flag of a header tool as VikiClientProperty wrappers, on
 * top of a BaseAction typed by HeaderToolInfo.
 */
package ru.vallera.viki.gwt.core.client.header;

import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.dto.header.HeaderToolInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

public class HeaderToolAction extends BaseAction<HeaderToolInfo> {

    private VikiClientProperty<String> caption;
    private VikiClientProperty<Boolean> editing;

    public VikiClientProperty<String> getCaption() {
        return caption;
    }

    /**
     * Returns this so setters chain, as in new HeaderToolAction().setCaption(c).setEditing(e).
     */
    public HeaderToolAction setCaption(VikiClientProperty<String> caption) {
        this.caption = caption;
        return this;
    }

    public VikiClientProperty<Boolean> getEditing() {
        return editing;
    }

    public HeaderToolAction setEditing(VikiClientProperty<Boolean> editing) {
        this.editing = editing;
        return this;
    }

    @Override
    public String toString() {
        // Prints only the caption; the editing property is left out.
        return "HeaderToolAction{"
                + "caption=" + caption + '}';
    }
}
