/*
 * Login place that hands typed PIN text to a registered consumer. Key, clipboard, clear and task
 * calls go to the login entity that setEntity places in a named value awaiter, and every one of
 * those methods reads the entity back through waitFor.
 */
package ru.vallera.viki.gwt.ui;

import java.util.function.Consumer;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.tasks.LoginTask;
import ru.vallera.viki.gwt.entities.LoginEntity;
import ru.vallera.viki.gwt.places.login.LoginPlace;

class LoginPlaceImpl implements LoginPlace {

    /**
     * Starts null, so setOnPinInput has to be called before onPinInput is used.
     */
    private Consumer<String> onPinInput;
    /**
     * Holds the login entity between setEntity and the methods that delegate to it; the string is
     * the awaiter's name.
     */
    private final VikiValueAwaiter<LoginEntity> locker = new VikiValueAwaiter<>("LoginEntityAwaiter");

    @Override
    public String getPlaceName() {
        return "login";
    }

    public void onPinInput(String string) {
        onPinInput.accept(string);
    }

    @Override
    public LoginPlace setOnPinInput(Consumer<String> onPinInput) {
        this.onPinInput = onPinInput;
        return this;
    }

    @Override
    public LoginPlace setEntity(LoginEntity entity) {
        locker.set(entity);
        return this;
    }

    @Override
    public void applyRawKey(Key key) {
        locker.waitFor().applyRawKey(key);
    }

    @Override
    public void copy() {
        locker.waitFor().copy();
    }

    @Override
    public boolean paste(String value) {
        return locker.waitFor().paste(value);
    }

    @Override
    public void clear() {
        locker.waitFor().clear();
    }

    /**
     * Gives the task of the current login entity, read from the awaiter like the other delegating
     * calls.
     */
    public LoginTask getLoginTask() {
        return locker.waitFor().getTask();
    }
}
