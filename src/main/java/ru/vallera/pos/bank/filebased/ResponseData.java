package ru.vallera.pos.bank.filebased;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.bank.datastruct.AuthorizationData;

/**
 * Ответ программы банковского терминала: код ответа и строки файла ответа.
 * Экземпляр, переданный в setResponseData, служит образцом: для каждого запуска программы
 * создаётся новый ответ через {@link #newInstance()}, поэтому наследники переопределяют его.
 */
public class ResponseData {

	/**
	 * Код успешного ответа.
	 */
	public static final String SUCCESS_CODE = "0";

	private String responseCode;
	private List<String> lines = new ArrayList<>();

	/**
	 * Новый пустой ответ того же вида.
	 */
	public ResponseData newInstance() {
		return new ResponseData();
	}

	/**
	 * Заполняет ответ кодом ответа и строками файла ответа.
	 */
	public void fill(String responseCode, List<String> lines) {
		this.responseCode = responseCode;
		this.lines = lines != null ? new ArrayList<>(lines) : new ArrayList<>();
	}

	public String getResponseCode() {
		return responseCode;
	}

	public List<String> getLines() {
		return lines;
	}

	public boolean isSuccessful() {
		return SUCCESS_CODE.equals(responseCode);
	}

	/**
	 * Текст результата для кассира.
	 */
	public String getMessage() {
		return isSuccessful() ? "Успешно" : "Код ошибки " + responseCode;
	}

	/**
	 * Переносит в данные авторизации код ответа, признак успеха и текст результата.
	 */
	public void fillAuthorizationData(AuthorizationData ad) {
		ad.setResponseCode(responseCode);
		ad.setStatus(isSuccessful());
		ad.setMessage(getMessage());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{responseCode='" + responseCode + "', lines=" + lines + '}';
	}
}
