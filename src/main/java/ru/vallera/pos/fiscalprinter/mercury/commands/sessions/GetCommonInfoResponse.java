/*
 * Response holding the device model and numbers, the FN, device and total FFD versions, the
 * program version and date, the device time, the cpl array and three maximum limits. It has no
 * setters, and each getter returns its field as stored.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import java.time.LocalDate;
import java.time.LocalDateTime;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.cynelin.semver.Version;

/**
 * Ответ на запрос общей информации о ККТ
 */
public class GetCommonInfoResponse extends Response {

	private String model;
	private String kktNum;
	private String fnNum;
	private Version ffdFnVer;
	private Version ffdKktVer;
	private Version ffdTotalVer;
	private String programVer;
	private LocalDate programDate;
	private LocalDateTime dateTime;
	private Integer[] cpl;
	/**
	 * These primitive limits read 0 when never set, while the object fields read null.
	 */
	private long maxGoodsSum;
	private long maxCheckSum;
	private long maxGoodsQty;

	public String getModel() {
		return model;
	}

	public String getKktNum() {
		return kktNum;
	}

	public String getFnNum() {
		return fnNum;
	}

	public Version getFfdFnVer() {
		return ffdFnVer;
	}

	public Version getFfdKktVer() {
		return ffdKktVer;
	}

	public Version getFfdTotalVer() {
		return ffdTotalVer;
	}

	public String getProgramVer() {
		return programVer;
	}

	public LocalDate getProgramDate() {
		return programDate;
	}

	public LocalDateTime getDateTime() {
		return dateTime;
	}

	/**
	 * Returns the array itself, so a caller that changes it changes this response.
	 */
	public Integer[] getCpl() {
		return cpl;
	}

	public long getMaxGoodsSum() {
		return maxGoodsSum;
	}

	public long getMaxCheckSum() {
		return maxCheckSum;
	}

	public long getMaxGoodsQty() {
		return maxGoodsQty;
	}
}
