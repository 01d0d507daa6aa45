/*
 * Wraps one organization suggestion as a display value plus nested data, and exposes flat
 * accessors that first check that the nested data, name, address or state is present. The
 * fallbacks differ by accessor: INN and FIAS id give null, KPP, OGRN and address give an empty
 * string, names fall back to the display value, and status falls back to UNKNOWN.
 */
package ru.cynelin.start.server.dadata.domain;

import org.apache.commons.lang3.StringUtils;

public class Suggestion {
	private String value;
	private SuggestionData data;

	public Suggestion() {
	}

	/**
	 * Creates a suggestion that carries only a KPP; its value stays null, so the name accessors
	 * return null.
	 */
	public Suggestion(String kpp) {
		this();
		this.data = new SuggestionData(kpp);
	}

	public String getValue() {
		return value;
	}

	/**
	 * Unlike getKpp and getOgrn, this returns null rather than an empty string when there is no
	 * data.
	 */
	public String getInn() {
		return data != null ? data.getInn() : null;
	}

	public String getKpp() {
		return data != null ? data.getKpp() : "";
	}

	public String getOgrn() {
		return data != null ? data.getOgrn() : "";
	}

	/**
	 * The short name falls back to the full name when it is blank, and both fall back to the
	 * display value when name data is absent.
	 */
	public String getShortName() {
		return data != null && data.getName() != null
				? StringUtils.defaultIfBlank(data.getName().getShortWithOpf(), data.getName().getFullWithOpf())
				: value;
	}

	public String getFullName() {
		return data != null && data.getName() != null ? data.getName().getFullWithOpf() : value;
	}

	public String getAddress() {
		return data != null && data.getAddress() != null ? data.getAddress().getValue() : "";
	}

	public AddressData getAddressData() {
		return data != null && data.getAddress() != null ? data.getAddress().getData() : null;
	}
	
	public String getFiasId() {
		if (data != null && data.getAddress() != null && data.getAddress().getData() != null) {
			return data.getAddress().getData().getFiasId();
		}
		return null;
	}
	
	public SuggestionData getSuggestionData() {
		return data;
	}
	
	public String getDescription() {
		// The prefix is added only when the address text is not blank; otherwise the result is an
		// empty string.
		return data != null && data.getAddress() != null && StringUtils.isNotBlank(data.getAddress().getValue())
				? "Адрес: " + data.getAddress().getValue()
				: "";
	}
	
	/**
	 * defaultValue is used when there is no data or the data has no name.
	 */
	public String getDescription(String defaultValue) {
		// The result is the INN followed by the short name in parentheses; unlike getShortName,
		// the full name is not substituted when the short name is blank.
		return data != null && data.getName() != null ? String.format("%s (%s)", data.getInn(), data.getName().getShortWithOpf()) : defaultValue;
	}
	
	public SuggestionsStatus getStatus() {
		// Returns UNKNOWN when there is no data or no state.
		return data != null && data.getState() != null ? getSuggestionData().getState().getStatus() : SuggestionsStatus.UNKNOWN;
	}
}
