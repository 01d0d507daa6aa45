/*
 * Receives what a KeySequence produces: completed key lists, single raw keys, and copy and paste
 * requests.
 */
package ru.vallera.viki.gwt.main.keyboard.keys;

import java.util.List;

import ru.vallera.pos.key.Key;

public interface SequenceEventListener {
    public void onComplete(List<Key> sequence);
    public void onRawKey(Key key);
    public void onCopy();
    public void onPaste();
}
