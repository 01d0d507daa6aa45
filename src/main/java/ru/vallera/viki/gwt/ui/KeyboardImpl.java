/*
 * Keyboard component that routes input to whichever listener the last show call installed. show
 * records the task, installs the listener and asks the event source to display the keyboard; hide
 * reverses those steps. Every input path, raw UI keys and the KeyboardListener methods alike, goes
 * through handleEvent, which runs under mutex and returns false when no listener is set.
 */
package ru.vallera.viki.gwt.ui;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.eventsources.KeyboardEventSource;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.main.Keyboard;

class KeyboardImpl extends HasEventSourceClientImpl<KeyboardEventSource> implements Keyboard, KeyboardListener
{
    private KeyboardListener listener = null;
    private final Object mutex = new Object();

    private ShowKeyboardTask task;

    private boolean keyboardShown;

    public Optional<KeyboardListener> getListener()
    {
        return Optional.ofNullable(listener);
    }

    @Override
    public void show(KeyboardListener listener, ShowKeyboardTask task)
    {
    	// The listener is installed before the event source shows the keyboard, so input arriving
    	// right after display already has a target.
    	this.task = task;
        setListener(listener);
        getEventSourceSync().show(task);
        keyboardShown = true;
    }

	@Override
	public void show(KeyboardListener listener) {
		show(listener, ShowKeyboardTask.stringTask(KeyboardLayout.RU));
	}

    @Override
    public void hide()
    {
        getEventSourceSync().hide();
        setListener(null);
        keyboardShown = false;
    }

    @Override
    public void show(ru.vallera.viki.gwt.keyboard.Keyboard keyboard) {
        show(keyboard.getAccumulator(), keyboard.getTask());
    }

    @Override
    public boolean onCopy() {
        return handleEvent(l -> {
            l.copy();
            return true;
        });

    }

    @Override
    public boolean onPaste(String clipboard) {
        return handleEvent(l -> l.paste(clipboard));
    }

    /**
     * Plain keys pass their character on; Enter applies the action, Escape hides only when the
     * task info allows it and otherwise returns false, Backspace deletes, and any other special
     * key is swallowed with true. applyHide and applyBackspace re-enter handleEvent, which works
     * because Java monitors are reentrant.
     */
    @Override
    public boolean onRawKey(Key key) {
        return handleEvent(l ->{
             if(!key.isSpecialKey()) {
                l.applyKey(key.getCharacter());
            }else {
                 if(key.isEnter()){
                     l.applyAction();
                 }else if(key.isEscape()){
                     if(task.getInfo().isHidable()){
                         applyHide();
                     }else {
                         return false;
                     }
                 }else if(key.isBackspace()){
                     applyBackspace();
                 }
             }
             return true;
        });
    }

    @Override
    public void applyKey(char keycode)
    {
        handleEvent(wrapper(l->l.applyKey(keycode)));
    }

    @Override
    public void changeLayout(KeyboardLayout layout) {
        handleEvent(wrapper(l->l.changeLayout(layout)));
    }



    @Override
    public void copy()
    {
        handleEvent(wrapper(KeyboardListener::copy));
    }

    @Override
    public boolean paste(String clipboard)
    {
        // wrapper discards the listener's own paste result, so this returns true whenever a
        // listener exists, unlike onPaste, which passes that result through.
        return handleEvent(wrapper(listener -> listener.paste(clipboard)));
    }

    @Override
    public void applyString(String key)
    {
        handleEvent(wrapper(l -> l.applyString(key)));
    }

	@Override
	public void applyDelimiter(String delimiter) {
		handleEvent(wrapper(l -> l.applyDelimiter(delimiter)));
	}
    @Override
    public void applyBackspace()
    {
        handleEvent(wrapper(KeyboardListener::applyBackspace));
    }

    @Override
    public void applyAction()
    {
        handleEvent(wrapper(KeyboardListener::applyAction));
    }

    @Override
    public void addAction() {
        handleEvent(wrapper(KeyboardListener::addAction));
    }

    @Override
    public void applyHide()
    {
        // The listener is notified before hide clears it; in the reverse order handleEvent would
        // find no listener and do nothing.
        handleEvent(wrapper(KeyboardListener::applyHide));
        hide();

    }

     @NotNull
    public Function<KeyboardListener, Boolean> wrapper(Consumer<KeyboardListener> s)
    {
        return l ->{
            s.accept(l);
            return true;
        };
    }


    private boolean handleEvent(Function<KeyboardListener, Boolean> doThis)
    {
        synchronized (mutex)
        {
            // With no listener the Optional is empty and the result is false; a null Boolean from
            // doThis also maps to empty and so yields false.
            return Optional.ofNullable(listener).map(doThis).orElse(false);
        }
    }

    private void setListener(KeyboardListener listener)
    {

        synchronized (mutex)
        {
            this.listener = listener;
        }
    }

    @Override
    public String getDelimiter() {
        // Returns null when no listener is set; this read does not take the mutex.
        return Optional.ofNullable(listener).map(KeyboardListener::getDelimiter).orElse(null);
    }

	@Override
	public boolean isKeyboardShown() {
		return keyboardShown;
	}


}
