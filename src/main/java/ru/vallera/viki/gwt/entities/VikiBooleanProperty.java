/*
 * Boolean property that doubles as an action: by default, running it flips its value. It builds
 * derived properties (or, and, not) that inner bindings keep up to date, and delays server
 * notification by 50 ms after the client one.
 */
package ru.vallera.viki.gwt.entities;

import ru.cynelin.utils.concurrent.ThreadUtils;

public class VikiBooleanProperty extends VikiProperty<Boolean> implements HasAction {
    private Runnable onAction = this::invert;

    public VikiBooleanProperty(Boolean value) {
        super(value);
    }

    public static VikiBooleanProperty of(Boolean value) {
        return new VikiBooleanProperty(value);
    }

    @Override
    protected void notifyAllEvents() {
        // Order is inner bindings, client listener, pause, server listener; because set is
        // synchronized, the caller and other setters wait through the pause.
        innerBindings.forEach(listener -> notify(listener, value));
        notify(clientListener, value);

        // Пауза между клиентским и серверным уведомлением
        ThreadUtils.sleep(50L);
        notify(serverListener, value);
    }

    public VikiBooleanProperty or(VikiBooleanProperty second) {
        VikiBooleanProperty result = VikiBooleanProperty.of(true);

        // Each side recomputes from its own new value and the other side's current value. Example:
        // this false and second true gives true; when second turns false, its binding sets false
        // || false, which is false.
        addInnerBinding(firstValue -> result.set(firstValue || second.get()));
        second.addInnerBinding(secondValue -> result.set(secondValue || get()));

        // Fixes the starting value; if it equals the initial true, set does nothing and no
        // listener fires.
        result.set(second.get() || this.get());

        return result;
    }

    public VikiBooleanProperty and(VikiBooleanProperty second) {
        VikiBooleanProperty result = VikiBooleanProperty.of(true);

        addInnerBinding(firstValue -> result.set(firstValue && second.get()));
        second.addInnerBinding(secondValue -> result.set(secondValue && get()));

        result.set(second.get() && this.get());

        return result;
    }

    public VikiBooleanProperty not() {
        // Holds the negation from the start; later changes of this property propagate through the
        // binding.
        VikiBooleanProperty result = VikiBooleanProperty.of(!get());

        this.addInnerBinding(aBoolean -> result.set(!aBoolean));

        return result;
    }

    @Override
    public Runnable getOnAction() {
        return onAction;
    }

    private void invert() {
        set(!get());
    }

    public void setOnAction(Runnable onAction) {
        this.onAction = onAction;
    }
}
