package ru.cynelin.start.server.dadata.domain;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Данные организации в подсказке DaData: реквизиты, наименование, адрес, состояние, телефоны и адреса почты
 */
public class SuggestionData {
	@JsonProperty("inn")
	private String inn;
	@JsonProperty("kpp")
	private String kpp;
	@JsonProperty("ogrn")
	private String ogrn;
	@JsonProperty("name")
	private Name name;
	@JsonProperty("address")
	private Address address;
	@JsonProperty("state")
	private State state;
	@JsonProperty("phones")
	private List<Contact> phones = new ArrayList<>();
	@JsonProperty("emails")
	private List<Contact> emails = new ArrayList<>();

	public SuggestionData() {
	}

	public SuggestionData(String kpp) {
		this.kpp = kpp;
	}

	public String getInn() {
		return inn;
	}

	public String getKpp() {
		return kpp;
	}

	public String getOgrn() {
		return ogrn;
	}

	public Name getName() {
		return name;
	}

	public Address getAddress() {
		return address;
	}

	public State getState() {
		return state;
	}

	/** Телефоны; пустой список, если их нет */
	public List<Contact> getPhones() {
		return phones != null ? phones : new ArrayList<>();
	}

	/** Адреса электронной почты; пустой список, если их нет */
	public List<Contact> getEmails() {
		return emails != null ? emails : new ArrayList<>();
	}

	public static class Name {
		@JsonProperty("full_with_opf")
		private String fullWithOpf;
		@JsonProperty("short_with_opf")
		private String shortWithOpf;

		public String getFullWithOpf() {
			return fullWithOpf;
		}

		public String getShortWithOpf() {
			return shortWithOpf;
		}
	}

	public static class Address {
		@JsonProperty("value")
		private String value;
		@JsonProperty("data")
		private AddressData data;

		public String getValue() {
			return value;
		}

		public AddressData getData() {
			return data;
		}
	}

	public static class State {
		@JsonProperty("status")
		private SuggestionsStatus status;

		public SuggestionsStatus getStatus() {
			return status;
		}
	}

	/** Телефон или адрес почты */
	public static class Contact {
		@JsonProperty("value")
		private String value;

		public String getValue() {
			return value;
		}
	}
}
