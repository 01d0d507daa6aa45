/*
 * Adapts sequence events to VikiKeyboard. A completed key list is joined through Key::asString and
 * processed as one string; raw keys, copy and paste go to the matching keyboard method.
 */
package ru.vallera.viki.gwt.main.keyboard.keys;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.main.keyboard.VikiKeyboard;

public class SequenceEventExecutor implements SequenceEventListener {
	private final Logger log = LoggerFactory.getLogger(SequenceEventExecutor.class);
	private final VikiKeyboard keyboard;

	public SequenceEventExecutor(VikiKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	/**
	 * Exceptions are logged, not rethrown, so the KeySequence watch loop that calls this through
	 * finishSequence keeps running.
	 */
	@Override
	public void onComplete(List<Key> sequence) {
		try {
			String keySequence = sequence.stream().map(Key::asString).collect(Collectors.joining());
			log.debug("keyboard.processKeySequence({})",keySequence);
			keyboard.processKeySequence(keySequence);
		} catch (Exception e) {
			log.error("Exception on consume complete sequence", e);
		}
	}

	@Override
    public void onRawKey(Key key) {
		try {
			keyboard.processRawKey(key);
		} catch (Exception e) {
			log.error("Exception on consume raw key", e);
		}
	}

	@Override
	public void onCopy() {
		keyboard.processCopy();
	}

	@Override
    public void onPaste() {
        keyboard.processPaste();
    }

    /**
     * Unlike onComplete, this method passes exceptions on to the caller.
     */
    public void onKeySequence(String keySequence) {
        keyboard.processKeySequence(keySequence);
    }
}
