package ru.vallera.pos.bank.ingenico;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.BankCard;
import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.bank.filebased.ResponseData;

/**
 * Ответ программы Arcus. Строки ответа (см. BankIngenicoArcusImpl.readResponseFile): 0 - код ответа,
 * 1 - код авторизации, 2 - номер ссылки (RRN), 3 - номер карты (маскированный; карта ответа, проведенная
 * банковским терминалом, заменяет карту запроса), 4 - идентификатор терминала, 5 - текст результата.
 * Успешный код ответа - "000".
 */
public class IngenicoResponseData extends ResponseData {

	/**
	 * Срок действия карты во второй дорожке при ручном вводе: ГГММ.
	 */
	static final SimpleDateFormat TRACK2_DATE_FORMAT = new SimpleDateFormat("yyMM");

	private static final String INGENICO_SUCCESS_CODE = "000";

	private static final int AUTH_CODE_LINE = 1;
	private static final int REF_NUMBER_LINE = 2;
	private static final int CARD_LINE = 3;
	private static final int TERMINAL_ID_LINE = 4;
	private static final int MESSAGE_LINE = 5;

	@Override
	public ResponseData newInstance() {
		return new IngenicoResponseData();
	}

	@Override
	public boolean isSuccessful() {
		return INGENICO_SUCCESS_CODE.equals(getResponseCode());
	}

	private String line(int index) {
		List<String> lines = getLines();
		return index < lines.size() ? StringUtils.trimToNull(lines.get(index)) : null;
	}

	@Override
	public String getMessage() {
		String message = line(MESSAGE_LINE);
		return message != null ? message : super.getMessage();
	}

	@Override
	public void fillAuthorizationData(AuthorizationData ad) {
		super.fillAuthorizationData(ad);
		ad.setAuthCode(line(AUTH_CODE_LINE));
		String refNumber = line(REF_NUMBER_LINE);
		if (refNumber != null && StringUtils.isNumeric(refNumber)) {
			ad.setRefNumber(Long.parseLong(refNumber));
		}
		ad.setTerminalId(line(TERMINAL_ID_LINE));
		String cardNumber = line(CARD_LINE);
		if (cardNumber != null) {
			BankCard card = new BankCard();
			card.setCardNumber(cardNumber);
			card.setCardOperator(BankTypeEnum.BANK_TERMINAL);
			ad.setCard(card);
		}
	}
}
