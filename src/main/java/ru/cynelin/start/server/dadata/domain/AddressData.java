package ru.cynelin.start.server.dadata.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Разобранный адрес из подсказки DaData
 */
public class AddressData {
	@JsonProperty("postal_code")
	private String postalCode;
	@JsonProperty("city_with_type")
	private String cityWithType;
	@JsonProperty("street")
	private String street;
	@JsonProperty("house")
	private String house;
	@JsonProperty("fias_id")
	private String fiasId;
	/** код налоговой инспекции для юрлиц */
	@JsonProperty("tax_office_legal")
	private String taxOfficeLegal;

	public String getPostalCode() {
		return postalCode;
	}

	public String getCityWithType() {
		return cityWithType;
	}

	public String getStreet() {
		return street;
	}

	public String getHouse() {
		return house;
	}

	public String getFiasId() {
		return fiasId;
	}

	public String getTaxOfficeLegal() {
		return taxOfficeLegal;
	}
}
