/*
 * Maps HTTP status codes to Russian reason phrases through a jagged table indexed by the hundreds
 * digit and the remainder. The static initializer fills the table once through addStatusCodeMap
 * when the class loads, so getStatusText always sees the full set. getStatusText splits a code the
 * same way and guards both indexes, returning null for codes outside the table; isSuccess is an
 * independent range check.
 */
package ru.cynelin.start.server.exception;

public class HttpStatus {

	/**
	 * Массив с описаниями HTTP статусов: первый индекс - класс статуса (сотни), второй - остаток кода.
	 */
	private static final String[][] REASON_PHRASES = new String[][] {
		new String[0],
		new String[3],
		new String[8],
		new String[8],
		new String[25],
		new String[8]
	};

	/**
	 * Возвращает признак успешности статуса.
	 * @param aStatus HTTP статус
	 * @return Boolean
	 */
	public static boolean isSuccess(int aStatus) {
		// Half-open range: 200 through 299 count as success, 300 does not.
		return aStatus >= 200 && aStatus < 300;
	}

	/**
	 * Возвращает описание HTTP кода статуса.
	 * @param aStatusCode HTTP статус
	 * @return String
	 */
	public static String getStatusText(int aStatusCode) {
		// Negative codes get a descriptive message instead of null.
		if (aStatusCode < 0) {
			return "Неизвестный HTTP статус " + aStatusCode;
		}

		int i = aStatusCode / 100;
		// For example 503 gives i = 5 and j = 3.
		int j = aStatusCode - (i * 100);
		// Row 0 has length 0, so i must be at least 1; codes 0 to 99 and 600 and above fall to
		// null, as does 426, since row 4 holds only indexes 0 to 24.
		if (i >= 1 && i <= REASON_PHRASES.length - 1 &&
				j >= 0 && j <= REASON_PHRASES[i].length - 1) {
			// A slot inside the bounds that was never registered, such as 306, still holds null.
			return REASON_PHRASES[i][j];
		}  else {
			return null;
		}
	}

	/**
	 * Добавление нового описание статуса.
	 * @param aStatusCode HTTP статус
	 * @param aText String
	 */
	private static void addStatusCodeMap(int aStatusCode, String aText) {
		int i = aStatusCode / 100;
		int j = aStatusCode - (i * 100);
		// There is no bounds check, so the code must fit its row: 424 uses the last slot of row 4
		// and 507 the last of row 5, and a larger remainder would throw during class
		// initialization.
		REASON_PHRASES[i][j] = aText;
	}

	/*
	 * Инициализация статических описаний кодов
	 */
	static {
		addStatusCodeMap(200, "OK");
		addStatusCodeMap(201, "Создано");
		addStatusCodeMap(202, "Принято");
		addStatusCodeMap(204, "Пустой контент");
		addStatusCodeMap(301, "Перемещено постоянно");
		addStatusCodeMap(302, "Перемещено временно");
		addStatusCodeMap(304, "Нет изменений");
		addStatusCodeMap(400, "Неверный запрос");
		addStatusCodeMap(401, "Не авторизован");
		addStatusCodeMap(403, "Отсутствует доступ к ресурсу");
		addStatusCodeMap(404, "Страница не найдена");
		addStatusCodeMap(500, "Внутренняя ошибка сервера");
		addStatusCodeMap(501, "Метод не реализован");
		addStatusCodeMap(502, "Неверный адрес");
		addStatusCodeMap(503, "Сервер недоступен");

		addStatusCodeMap(100, "Продолжить");
		addStatusCodeMap(307, "Временное перенаправление запроса");
		addStatusCodeMap(405, "Метод недоступен");
		addStatusCodeMap(409, "Конфликт");
		addStatusCodeMap(412, "Предварительное условие не выполнено");
		addStatusCodeMap(413, "Запрос слишком длинный");
		addStatusCodeMap(414, "Запрос слишком длинный");
		addStatusCodeMap(415, "Неподдерживаемый тип данных в запросе");

		addStatusCodeMap(300, "Неоднозначный выбор");
		addStatusCodeMap(303, "Другое");
		addStatusCodeMap(305, "Используйте прокси");

		addStatusCodeMap(402, "Требуется оплата");
		addStatusCodeMap(406, "Недопустимо");
		addStatusCodeMap(407, "Требуется авторизация прокси");
		addStatusCodeMap(408, "Превышен интервал ожидания");

		addStatusCodeMap(101, "Переключение протоколов");
		addStatusCodeMap(203, "Неавторитетная информация");
		addStatusCodeMap(205, "Переподключитесь");
		addStatusCodeMap(206, "Частичное содержимое");
		addStatusCodeMap(504, "Превышен интервал ожидания");
		addStatusCodeMap(505, "Версия HTTP не поддерживается");
		addStatusCodeMap(410, "Gone");
		addStatusCodeMap(411, "Необходимо указать длину запроса");
		addStatusCodeMap(416, "Запрошенный диапазон не соответствует требованиям");
		addStatusCodeMap(417, "Ошибка ожидания ответа");
		addStatusCodeMap(102, "Выполняется");
		addStatusCodeMap(207, "Multi-Status");
		addStatusCodeMap(422, "Необработанная сущность");
		addStatusCodeMap(419, "Недостаточно места на ресурсе");
		addStatusCodeMap(420, "Ошибка метода");
		addStatusCodeMap(423, "Закрыто");
		addStatusCodeMap(507, "Недостаточно места для хранения");
		addStatusCodeMap(424, "Неверная зависимость");
	}

}
