/*
 * Server-side header tool action that pairs a HeaderToolInfo with an observable caption and an
 * editing flag. createClientAction registers both properties with a shadow and puts the handles
 * into a HeaderToolAction.
 */
package ru.vallera.viki.gwt.entities.header;

import ru.vallera.viki.gwt.core.client.dto.header.HeaderToolInfo;
import ru.vallera.viki.gwt.core.client.header.HeaderToolAction;
import ru.vallera.viki.gwt.entities.AbstractServerAction;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

public class HeaderToolServerAction extends AbstractServerAction<HeaderToolInfo, HeaderToolAction> {

    private final VikiStringProperty caption;
    /**
     * Every tool starts out of editing mode.
     */
    private final VikiProperty<Boolean> editing = VikiBooleanProperty.of(false);

    public HeaderToolServerAction(final HeaderToolInfo info, final boolean enabled, final Runnable onAction) {
        // Delegating first lets this constructor override the disabled state the other one sets,
        // so the enabled argument is what takes effect.
        this(info, onAction);
        setEnabledInner(enabled);
    }

    public HeaderToolServerAction(final HeaderToolInfo info, final Runnable onAction) {
        super(info, onAction, false);
        // The caption property is seeded from the info's caption at construction.
        caption = VikiStringProperty.of(info.getCaption());
        // Tools built with this constructor start disabled, e.g. every HeaderTools and
        // HeaderMenuTools action until something enables it.
        setEnabledInner(false);
    }

    public VikiProperty<String> getCaption() {
        return caption;
    }

    public VikiProperty<Boolean> getEditing() {
        return editing;
    }

    @Override
    public HeaderToolAction createClientAction(final Shadow shadow) {
        return new HeaderToolAction()
            .setCaption(shadow.registerClientProperty(getCaption()))
            .setEditing(shadow.registerClientProperty(getEditing()));
    }

    @Override
    public String toString() {
        // Reads the caption property's current value, so the text reflects later edits rather than
        // the constructor value.
        return "HeaderAction{" +
               "caption='" + caption.get() + '\'' +
               ", info=" + getInfo() +
               '}';
    }
}
