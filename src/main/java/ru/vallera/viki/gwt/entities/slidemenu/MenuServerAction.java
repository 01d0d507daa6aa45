/*
 * A server-side menu entry. It holds the name, icon skin, selected flag and forbidden text as
 * VikiProperty values, and inherits visibility and enabled state. createClientAction registers
 * these four properties with a Shadow and returns a MenuAction bound to them, so later setters
 * change the same registered objects. The MenuInfo hasAction flag follows whether a Runnable is
 * set, both at construction and in setOnAction. KebabMenuShadow reads actionDelay to postpone the
 * run.
 */
package ru.vallera.viki.gwt.entities.slidemenu;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.header.MenuInfo;
import ru.vallera.viki.gwt.core.client.menu.MenuAction;
import ru.vallera.viki.gwt.entities.AbstractServerAction;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

public class MenuServerAction extends AbstractServerAction<MenuInfo, MenuAction> {

    private final VikiProperty<Boolean> selected = VikiBooleanProperty.of(false);

    private final VikiProperty<String> forbiddenText = VikiStringProperty.empty();

    /**
     * These are not final because they stay null under the no-argument constructor; only the
     * MenuInfo constructor assigns them.
     */
    private VikiProperty<String> name;
    private VikiProperty<IconSkin> iconSkin;

    /**
     * False by default; when true, KebabMenuShadow waits before running the action.
     */
    private boolean actionDelay;

    public MenuServerAction(MenuInfo info, Runnable onAction, boolean entityKiller) {
        // setHasAction runs before the base constructor, and its return value is what gets passed
        // as the info. A null onAction marks the info as having no action.
        super(info.setHasAction(onAction != null), onAction, entityKiller);

        setVisible(info.isVisible());
        this.name = new VikiStringProperty(info.getName());
        this.iconSkin = new VikiProperty<>(info.getIconSkin());
        // The enabled state is copied from the info through the inner setter rather than through
        // setEnabled.
        setEnabledInner(info.isEnabled());
    }

    public MenuServerAction(String caption, Runnable onAction) {
        // The caption becomes the name of a new MenuInfo, and the action is not an entity killer.
        this(new MenuInfo().setName(caption), onAction, false);
    }

    public MenuServerAction(MenuInfo info, Runnable onAction) {
        this(info, onAction, false);
    }

    public MenuServerAction() {
        // Info and action are both null, so createClientAction falls through to an empty
        // MenuAction.
        super(null, null, false);
    }

    @Override
    public void setOnAction(Runnable onAction) {
        super.setOnAction(onAction);
        // Keeps the info's hasAction flag in step with the replaced Runnable, for example false
        // after setOnAction(null).
        getInfo().setHasAction(onAction != null);
    }

    public VikiProperty<String> getForbiddenText() {
        return forbiddenText;
    }

    public MenuServerAction setVisible(boolean value) {
        visibleProperty().set(value);
        return this;
    }

    public MenuServerAction setEnabled(boolean enabled) {
        enabledProperty().set(enabled);
        return this;
    }

    public MenuServerAction setForbiddenText(String value) {
        forbiddenText.set(value);
        return this;
    }

    public VikiProperty<Boolean> getSelected() {
        return selected;
    }

    @Override
    public MenuAction createClientAction(Shadow shadow) {
        // Both a shadow and an info are needed to bind the four properties. For example, an action
        // from the no-argument constructor, or a call with a null shadow, gets an unbound
        // MenuAction.
        if (shadow != null && getInfo() != null) {
            return new MenuAction().setForbiddenText(shadow.registerClientProperty(getForbiddenText()))
                    .setSelected(shadow.registerClientProperty(getSelected()))
                    .setName(shadow.registerClientProperty(name))
                    .setIconSkin(shadow.registerClientProperty(iconSkin));
        }
        return new MenuAction();
    }

    public MenuServerAction setName(String name) {
        this.name.set(name);
        return this;
    }

    public VikiProperty<String> getName() {
        return name;
    }

    public MenuServerAction setIconSkin(IconSkin iconSkin) {
        this.iconSkin.set(iconSkin);
        return this;
    }

    public boolean isActionDelay() {
        return actionDelay;
    }

    public MenuServerAction setActionDelay(boolean actionDelay) {
        this.actionDelay = actionDelay;
        return this;
    }

}
