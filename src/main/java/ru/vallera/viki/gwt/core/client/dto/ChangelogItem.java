package ru.vallera.viki.gwt.core.client.dto;

import java.util.List;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Одна версия в истории изменений: дата выхода, номер версии и разделы описания.
 */
public class ChangelogItem implements IsSerializable {

	private String date;
	private String number;
	private List<ChangelogInfo> info;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public List<ChangelogInfo> getInfo() {
		return info;
	}

	public void setInfo(List<ChangelogInfo> info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "ChangelogItem{number='" + number + "', date='" + date + "'}";
	}
}
