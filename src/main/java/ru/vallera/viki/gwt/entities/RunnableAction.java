/*
 * Adapts a plain Runnable to HasAction so it can be registered with a Shadow; a null Runnable
 * makes Shadow.doAction do nothing.
 */
package ru.vallera.viki.gwt.entities;

public class RunnableAction implements HasAction {
    private Runnable runnable;

    public RunnableAction(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Runnable getOnAction() {
        return runnable;
    }
}
