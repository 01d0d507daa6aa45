/*
 * Response to the close-check command, holding the shift number, fiscal document number and fiscal
 * sign, plus a print date set locally.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDateTime;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.cynelin.utils.time.Now;

/**
 * Ответ на запрос закрытия чека
 */
public class CloseCheckResponse extends Response {

	private Long shiftNum;
	private Long fiscalDocNum;
	private String fiscalSign;
	@JsonIgnore
	private final LocalDateTime dateForPrint;

	{
		// Runs at construction, so the value is the time this object was created, not data from
		// the device.
		dateForPrint = Now.localDateTime();
	}

	public Long getShiftNum() {
		return shiftNum;
	}

	public Long getFiscalDocNum() {
		return fiscalDocNum;
	}

	public String getFiscalSign() {
		return fiscalSign;
	}

	public LocalDateTime getDateForPrint() {
		return dateForPrint;
	}
}
