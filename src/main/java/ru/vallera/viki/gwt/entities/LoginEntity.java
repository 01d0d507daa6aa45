/*
 * Login screen entity that exposes a PIN-entry task. The description, the empty and filled
 * indicator glyphs and the PIN are server properties, and generateTask registers each one through
 * the shadow into a client property on the LoginTask. Keystrokes and pastes are routed to a
 * ShadowWithAccumulator whose accumulator writes into the PIN property. setPin must run before the
 * shadow is created, because generateShadow hands over the accumulator that setPin builds.
 */
package ru.vallera.viki.gwt.entities;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.LoginTask;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.ShadowWithAccumulator;

public class LoginEntity extends Entity<LoginTask, ShadowWithAccumulator, Info> {
    private final VikiProperty<String> description = VikiStringProperty.empty();
    private final VikiProperty<String> emptyChar = VikiStringProperty.of(ExtendedIconType.CIRCLE_OUTLINE.getChar());
    private final VikiProperty<String> fillChar = VikiStringProperty.of(ExtendedIconType.CIRCLE.getChar());
    private KeyboardAccumulator accumulator;
    private VikiProperty<String> pin;

    public LoginEntity() {
        super(null);
    }

    @Override
    protected LoginTask generateTask(ShadowWithAccumulator shadow) {
        LoginTask taskInstance = new LoginTask();
        taskInstance.setDescription(shadow.registerClientProperty(description));
        taskInstance.setEmptyChar(shadow.registerClientProperty(emptyChar));
        taskInstance.setFillChar(shadow.registerClientProperty(fillChar));
        taskInstance.setPin(shadow.registerClientProperty(pin));
        return taskInstance;
    }

    @Override
    protected ShadowWithAccumulator generateShadow(int entityId) {
        // accumulator stays null here unless setPin has already run.
        return new ShadowWithAccumulator(accumulator, entityId);
    }

    public LoginEntity setDescription(String value) {
        description.set(value);
        return this;
    }

    public LoginEntity setFillChar(String value) {
        fillChar.set(value);
        return this;
    }

    @Override
    public boolean applyRawKey(Key key) {
        // Keys the base entity consumes yield false; any other key is passed to the shadow and
        // yields true.
        if (super.applyRawKey(key)) {
            return false;
        }
        getShadow().applyRawKey(key);
        return true;
    }

    @Override
    public boolean copy() {
        getShadow().copy();
        return true;
    }

    @Override
    public boolean paste(String s) {
        // Only exactly six digits are forwarded: "123456" reaches the shadow, while "12345",
        // "12a456" or null (StringUtils.length gives 0) return false without touching it.
        return (StringUtils.length(s) != 6 || !StringUtils.isNumeric(s)) ? false : getShadow().paste(s);
    }

    public LoginEntity setPin(VikiProperty<String> pin) {
        this.pin = pin;
        // The accumulator writes its result into the supplied PIN property; its second callback
        // does nothing.
        this.accumulator = new KeyboardAccumulator(pin::set, s -> {
        });
        return this;
    }

    public void clear() {
        // Relies on setPin having assigned accumulator, since it is set nowhere else.
        accumulator.applyString("");
    }
}
