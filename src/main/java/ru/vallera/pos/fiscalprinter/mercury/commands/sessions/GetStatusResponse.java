/*
 * Response with the device time, paper presence, and shift, check and FN info; only the time
 * getter adds logic.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import java.time.LocalDateTime;

import org.apache.commons.lang3.ObjectUtils;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.CheckInfo;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.FnInfo;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.ShiftInfo;
import ru.cynelin.utils.time.Now;

public class GetStatusResponse extends Response {

	private LocalDateTime dateTime;
	private Boolean paperPresence;
	private ShiftInfo shiftInfo;
	private CheckInfo checkInfo;
	private FnInfo fnInfo;

	public LocalDateTime getDateTime() {
		// Falls back to the current local time when dateTime is null. The fallback is computed on
		// every call, even when dateTime is set, so two calls on a response without a time can
		// return different values.
		return ObjectUtils.defaultIfNull(dateTime, Now.localDateTime());
	}

	public Boolean getPaperPresence() {
		return paperPresence;
	}

	public ShiftInfo getShiftInfo() {
		return shiftInfo;
	}

	public CheckInfo getCheckInfo() {
		return checkInfo;
	}

	public FnInfo getFnInfo() {
		return fnInfo;
	}
}
