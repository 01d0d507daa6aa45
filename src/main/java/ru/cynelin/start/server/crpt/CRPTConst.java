package ru.cynelin.start.server.crpt;

/**
 * Every URL template below starts with a %s version placeholder and has no host, e.g.
 * String.format(AUTH_KEY, "v3") gives "v3/true-api/auth/key".
 */
@SuppressWarnings("WeakerAccess")
public class CRPTConst {

	/**
	 * Прод адрес
	 */
	public static final String PRODUCTION_URL = "https://markirovka.crpt.ru/api";

	/**
	 * Прод адрес CDN
	 */
	public static final String PRODUCTION_CDN_URL = "https://cdn.crpt.ru/api";

	/**
	 * Бета адрес
	 */
	public static final String BETA_URL = "https://markirovka.sandbox.crptech.ru/api";

	private static final String TRUE_API = "%s/true-api";

	/**
	 * AUTH repeats the TRUE_API path literally, so a change to one must be made in both.
	 */
	private static final String AUTH = "%s/true-api/auth";
	/**
	 * Авторизация - получаем данные для подписи
	 */
	public static final String AUTH_KEY = AUTH + "/key";

	/**
	 * Авторизация - получение краткосрочного токена
	 */
	public static final String PERMISSIVE_ACCESS = AUTH + "/permissive-access";

	/**
	 * Авторизация - упрощённый вход
	 */

	public static final String AUTH_SIMPLE_SIGN_IN = AUTH + "/simpleSignIn";

	/**
	 * Создание и передача документа в ГИС МТ
	 */
	public static final String DOCUMENT_CREATE = TRUE_API + "/lk/documents/create";

	/**
	 * Получение информации о ранее отправленном документе
	 */
	public static final String DOCUMENT_INFO = TRUE_API + "/doc/%s/info";

	/**
	 * Проверка кодов маркировки
	 */
	public static final String CODES_CHECK = TRUE_API + "/codes/check";

	/**
	 * Короткая информация по коду маркировки
	 */
	public static final String CODES_SHORT_INFO = TRUE_API + "/nk/product";

	/**
	 * Получение полной информации по кодам маркировки
	 */
	public static final String CISES_INFO = TRUE_API + "/cises/info";

	/**
	 * Запрос списка МОД (версия и фиас код торговой точки)
	 */
	public static final String MOD_URL = TRUE_API + "/mods/list";

	/**
	 * DOCUMENT_INFO takes a second placeholder after the version, which is the document id.
	 */
	private static final String CDN = TRUE_API + "/cdn";
	/**
	 * Запрос информации о CDN
	 */
	public static final String CDN_INFO = CDN + "/info";

	/**
	 * Проверка связи с cdn
	 */
	public static final String CDN_CHECK = CDN + "/health/check";
}
