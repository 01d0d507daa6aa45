/*
 * Kinds of printed shift documents. getLocaleString maps each one to a localized caption from the
 * common resource bundle, and CloseShiftListener.setStatus passes that caption on as status text.
 */
package ru.vallera.pos.techprocess;

import ru.vallera.pos.localization.CoreResBundle;

public enum DocumentType {
	Z_REPORT,
	X_REPORT,
	SECTION_REPORT,
	CASH_OUT,
	CASH_IN,
	BANK_REPORT,
	CONTROL_TAPE;
	
	public String getLocaleString(){
		switch(this){
			case Z_REPORT:
				return CoreResBundle.getStringCommon("PRINTING_ZREPORT");
			case X_REPORT:
				return CoreResBundle.getStringCommon("PRINTING_XREPORT");
			case CASH_OUT:
				return CoreResBundle.getStringCommon("PRINTING_INVENTORY_REPORT");
			case BANK_REPORT:
				return CoreResBundle.getStringCommon("PRINTING_BANK_REPORT");
			case SECTION_REPORT:
				return CoreResBundle.getStringCommon("PRINTING_SECTION_REPORT");
			case CASH_IN:
				return CoreResBundle.getStringCommon("PRINTING_CASHIN");
			case CONTROL_TAPE:
				return CoreResBundle.getStringCommon("PRINTING_CONTROL_TAPE");
		}
		// Reached only by a constant with no case above; every current constant has one, so only a
		// newly added constant would get an empty caption.
		return "";
	}
}
