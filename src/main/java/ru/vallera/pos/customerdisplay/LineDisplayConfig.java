/*
 * Settings for a character line display on a COM port, adding a row and column grid and a text
 * encoding to the port config, with defaults of 2 rows, 20 columns and cp866. The setters accept
 * any value unchecked.
 */
package ru.vallera.pos.customerdisplay;

import ru.vallera.pos.HardwareCOMPortConfig;

public class LineDisplayConfig extends HardwareCOMPortConfig {

	private int rowsCount = 2;
	private int columnsCount = 20;
	private String encoding = "cp866";
	
	public LineDisplayConfig() {
	}
	
	public LineDisplayConfig(String port) {
		super(port);
	}
	
	public void setRowsCount(int rows) {
		rowsCount = rows;
	}
	
	public int getRowsCount() {
		return rowsCount;
	}
	
	public void setColumnsCount(int columns) {
		columnsCount = columns;
	}
	
	public int getColumnsCount() {
		return columnsCount;
	}
	
	public void setEncoding(String enc) {
		encoding = enc;
	}

	public String getEncoding() {
		return encoding;
	}
}
