/*
 * Filters incoming key events and feeds them to a KeySequence, which reports its results to
 * VikiKeyboard through a SequenceEventExecutor. Whole key sequences, copy and paste skip the
 * filtering and go straight through.
 */
package ru.vallera.viki.gwt.main.keyboard.keys;

import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.main.keyboard.VikiKeyboard;

public class KeySequenceFactory implements KeyEventHandler {
    private final KeySequence keySequence;
    private final SequenceEventExecutor eventExecutor;
    private Key prev;

    public KeySequenceFactory(VikiKeyboard keyboard) {
        this.eventExecutor = new SequenceEventExecutor(keyboard);
        keySequence = new KeySequence(eventExecutor);
    }

    @Override
    public void onCopy() {
        keySequence.copy();
    }

    @Override
    public void onPaste() {
        keySequence.paste();
    }

    @Override
    public void onKeyEvent(@NotNull Key key) {
        if (key.isIgnored()) {
            return;
        }
        checkSequence(key);
        this.prev = key;
    }

    @Override
    public void onKeySequence(String keySequence) {
        eventExecutor.onKeySequence(keySequence);
    }

    private void checkSequence(@NotNull Key key) {
        // Only key-down events with content take part in a sequence.
        if (key.isDown() && !key.isEmpty()) {
            // Special keys bypass collection whenever the sequence is not in machine state.
            if (key.isSpecialKey() && keySequence.isNotMachine()) {
                this.keySequence.rawKey(key);
                return;
            }
            // Enter ends the sequence and is itself not collected.
            if (key.isEnter()) {
                this.keySequence.finishSequence();
                return;
            }
            this.keySequence.add(key);
            // When a key's state equals that of the previous non-ignored event, the collected keys
            // are replayed as manual input.
            if (prev != null && key.getState() == prev.getState()) {
                this.keySequence.breakSequence();
            }
        }
    }
}
