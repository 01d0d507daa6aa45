package ru.vallera.pos.fiscalprinter.datastruct.state;

import java.io.Serializable;

/**
 * Состояние печатающего устройства ФР.
 */
public class PrinterState implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean coverOpen;

	private boolean paperOut;

	public PrinterState() {
	}

	public PrinterState(boolean coverOpen, boolean paperOut) {
		this.coverOpen = coverOpen;
		this.paperOut = paperOut;
	}

	public boolean isCoverOpen() {
		return coverOpen;
	}

	public boolean isPaperOut() {
		return paperOut;
	}

	/** @return true, если можно печатать */
	public boolean isReady() {
		return !coverOpen && !paperOut;
	}
}
