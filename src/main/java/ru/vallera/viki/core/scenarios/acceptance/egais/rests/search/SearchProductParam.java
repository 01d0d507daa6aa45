/*
 * Carries the values for looking up one product: a rests type plus the item, alcCode and form2
 * strings, stored exactly as given with no checks or normalization.
 */
package ru.vallera.viki.core.scenarios.acceptance.egais.rests.search;

import ru.vallera.pos.egais.RestsType;

public class SearchProductParam {

	private final RestsType restsType;
	private final String item;
	private final String alcCode;
	private final String form2;


	public SearchProductParam(RestsType restsType, String item, String alcCode, String form2) {
		this.restsType = restsType;
		this.item = item;
		this.alcCode = alcCode;
		this.form2 = form2;
	}

	public RestsType getRestsType() {
		return restsType;
	}

	public String getItem() {
		return item;
	}

	public String getAlcCode() {
		return alcCode;
	}

	public String getForm2() {
		return form2;
	}
}
