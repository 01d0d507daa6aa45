/*
 * Dialog that captures one key press and turns it into a HotKey for a consumer. applyRawKey skips
 * KEY_CHAR events, accepts keys whose character lies in a fixed range, and accepts Enter only when
 * supportEnter is true. An accepted key is reported as consumed even when no consumer has been
 * set.
 */
package ru.vallera.viki.gwt.entities.dialog.hotkeys;

import java.util.Optional;
import java.util.function.Consumer;

import ru.vallera.pos.key.Key;
import ru.vallera.pos.key.KeyEventType;
import ru.vallera.pos.settings.HotKey;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;

public class AssignHotKeyDialogEntity extends SimpleDialogEntity {

	private Consumer<HotKey> assignConsumer;
	/**
	 * Fixed at construction; the one-argument constructor sets it to true.
	 */
	private final boolean supportEnter;

	public AssignHotKeyDialogEntity(SimpleDialogInfo info) {
		this(info, true);
	}

	public AssignHotKeyDialogEntity(SimpleDialogInfo info, boolean supportEnter) {
		super(info);
		this.supportEnter = supportEnter;
	}

	public void setAssignConsumer(Consumer<HotKey> assignConsumer) {
		this.assignConsumer = assignConsumer;
	}

	@Override
	public boolean applyRawKey(Key key) {
		// KEY_CHAR events are left unhandled so only the other event types can become hot keys.
		if (key.getKeyEventType() == KeyEventType.KEY_CHAR) {
			return false;
		}
		// The range is inclusive of both 'p' and '{'; Enter is accepted only when supportEnter was
		// set.
		if ((key.getCharacter() >= 'p' && key.getCharacter() <= '{') || (supportEnter && key.isEnter())) {
			// The HotKey keeps the event type and the character of the pressed key; with no
			// consumer the key is still reported as handled.
			Optional.ofNullable(assignConsumer).ifPresent(c -> c.accept(new HotKey(key.getKeyEventType(), key.getCharacter())));
			return true;
		}
		return false;
	}
}
