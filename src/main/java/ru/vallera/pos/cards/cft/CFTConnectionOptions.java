/*
 * Holds the connection settings for a CFT processing client: type and on/off flag, partner,
 * location and terminal identifiers, the client init string, proxy, SSL files, and flush and
 * timeout values. Every field is set through a plain setter with no checks. toString builds a
 * multi-line dump that skips unset values and masks both passwords. equals and hashCode identify
 * options only by partner id, location and terminal, so two configs that differ in proxy,
 * certificates or timeouts still compare equal.
 */
package ru.vallera.pos.cards.cft;

import ru.vallera.pos.configurator.core.Constants;

/**
 * Опции CFT
 *
 */
@SuppressWarnings("unused")
public class CFTConnectionOptions {
	/**
	 * Null until setType is called; while it is null, toString omits the type line.
	 */
	private Constants.CFTType cftType = null;
	
	/**
	 * Boxed and defaulting to false, so a caller unboxing isEnabled() gets false unless
	 * setEnabled(null) was called, in which case the unboxing throws NullPointerException.
	 */
	private Boolean enabled = false;
	
	/** Идентификатор торгового предприятия */
	private Long partnerId = null;

	/** Код точки обслуживания */
	private String location = "";
	
	/** Номер терминала */
	private String terminal = "";
	
	/** Строка инициализации клиента shared library */
	private String connectionString = "";

	/** Прокси. Сервер. */
	private String proxyHost = "";

	/** Прокси. Порт. */
	private Integer proxyPort = null;

	/** Прокси. ID пользователя. */
	private String proxyUserId = "";

	/** Прокси. Пароль пользователя. */
	String proxyUserPass = "";

	/** Путь к файлу SSL сертификата. */
	private String certFilePath = "";

	/** Путь к файлу ключа SSL сертификата. */
	private String keyFilePath = "";

	/** Пароль к ключу SSL сертификата. */
	private String keyPassword = "";

	/** Использовать фоновую обработку ожидающих свопов сообщений. */
	private Boolean enableBkgroundFlush = null;

	/**
	 *  Период запуска фоновой обработки свопов, мсек.
	 * (такой интревал и для проверки возникновения ошибки в ходе SendRecvWithTimeout). */
	private Integer backgndFlushPeriod = null;

	/**
	 *  Общий таймаут на принудительное завершение ожидающих отправки свопов
	 * по всем клиентам (периодически вызываемый процесс FlushClients) после истечения
	 * которого возбуждается выход из программы. */
	private Integer flushTimeout = null;

	/** Таймаут на соединение с сервером */
	private Integer connectTimeout = null;

	/** Таймаут на запрос */
	private Integer sendRecvTimeout = null;


	/**
	 * The two timeouts below have accessors but are not written by toString and take no part in
	 * equals or hashCode.
	 */
	public Integer getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(Integer connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public Integer getSendRecvTimeout() {
		return sendRecvTimeout;
	}

	public void setSendRecvTimeout(Integer sendRecvTimeout) {
		this.sendRecvTimeout = sendRecvTimeout;
	}

	public Long getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(Long partnerId) {
		this.partnerId = partnerId;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getConnectionString() {
		return connectionString;
	}

	public void setConnectionString(String connectionString) {
		this.connectionString = connectionString;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public Integer getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(Integer proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyUserId() {
		return proxyUserId;
	}

	public void setProxyUserId(String proxyUserId) {
		this.proxyUserId = proxyUserId;
	}

	/**
	 * Returns the password unmasked; masking happens only inside toString.
	 */
	public String getProxyUserPass() {
		return proxyUserPass;
	}

	public void setProxyUserPass(String proxyUserPass) {
		this.proxyUserPass = proxyUserPass;
	}

	public String getCertFilePath() {
		return certFilePath;
	}

	public void setCertFilePath(String certFilePath) {
		this.certFilePath = certFilePath;
	}

	public String getKeyFilePath() {
		return keyFilePath;
	}

	public void setKeyFilePath(String keyFilePath) {
		this.keyFilePath = keyFilePath;
	}

	public String getKeyPassword() {
		return keyPassword;
	}

	public void setKeyPassword(String keyPassword) {
		this.keyPassword = keyPassword;
	}

	/**
	 * Returns the boxed value, which is null by default, so callers must check for null before
	 * using it as a condition.
	 */
	public Boolean isEnableBkgroundFlush() {
		return enableBkgroundFlush;
	}

	public void setEnableBkgroundFlush(Boolean enableBkgroundFlush) {
		this.enableBkgroundFlush = enableBkgroundFlush;
	}

	public Integer getBackgndFlushPeriod() {
		return backgndFlushPeriod;
	}

	public void setBackgndFlushPeriod(Integer backgndFlushPeriod) {
		this.backgndFlushPeriod = backgndFlushPeriod;
	}

	public Integer getFlushTimeout() {
		return flushTimeout;
	}

	public void setFlushTimeout(Integer flushTimeout) {
		this.flushTimeout = flushTimeout;
	}

	public Constants.CFTType getType() {
		return cftType;
	}

	public void setType(Constants.CFTType cftType) {
		this.cftType = cftType;
	}

	public Boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public String toString() {
		// Output opens with a newline and then has one "name: value" line per set field. For
		// example, if only enabled is true and partnerId is 42, the result is a newline, then
		// "enabled: true", then "partnerId: 42". Strings count as set only when non-null and
		// non-empty; other fields count as set when non-null.
		StringBuilder sb = new StringBuilder();

		sb.append("\n");

		if (getType() != null) {
			sb.append("type: ").append(cftType).append("\n");
		}

		if (isEnabled() != null) {
			sb.append("enabled: ").append(enabled).append("\n");
		}

		if (getPartnerId() != null) {
			sb.append("partnerId: ").append(partnerId).append("\n");
		}

		if (getLocation() != null && !getLocation().isEmpty()) {
			sb.append("location: ").append(location).append("\n");
		}

		if (getTerminal() != null && !getTerminal().isEmpty()) {
			sb.append("terminal: ").append(terminal).append("\n");
		}

		if (getConnectionString() != null && !getConnectionString().isEmpty()) {
			sb.append("connectionString: ").append(connectionString).append("\n");
		}

		if (getProxyHost() != null && !getProxyHost().isEmpty()) {
			sb.append("proxyHost: ").append(proxyHost).append("\n");
		}

		// Port, flush flag, flush period and flush timeout are printed whenever non-null, so a
		// zero value still appears.
		if (getProxyPort() != null) {
			sb.append("proxyPort: ").append(proxyPort).append("\n");
		}

		if (getProxyUserId() != null && !getProxyUserId().isEmpty()) {
			sb.append("proxyUserId: ").append(proxyUserId).append("\n");
		}

		// пароли в текстовое представление не выводятся
		if (getProxyUserPass() != null && !getProxyUserPass().isEmpty()) {
			// Only the presence of a proxy password is shown, as three asterisks; the key password
			// below is handled the same way.
			sb.append("proxyUserPass: ").append("***").append("\n");
		}

		if (getCertFilePath() != null && !getCertFilePath().isEmpty()) {
			sb.append("certFilePath: ").append(certFilePath).append("\n");
		}

		if (getKeyFilePath() != null && !getKeyFilePath().isEmpty()) {
			sb.append("keyFilePath: ").append(keyFilePath).append("\n");
		}

		if (getKeyPassword() != null && !getKeyPassword().isEmpty()) {
			sb.append("keyPassword: ").append("***").append("\n");
		}

		if (isEnableBkgroundFlush() != null) {
			sb.append("enableBkgroundFlush: ").append(enableBkgroundFlush).append("\n");
		}

		if (getBackgndFlushPeriod() != null) {
			sb.append("backgndFlushPeriod: ").append(backgndFlushPeriod).append("\n");
		}

		if (getFlushTimeout() != null) {
			sb.append("flushTimeout: ").append(flushTimeout).append("\n");
		}

		return sb.toString();
	}

	/**
	 * Сравнение с другим объектом. Проверяются основные параметры:
	 * <b>PartnerId</b>, <b>Location</b>, <b>Terminal</b>
	 * @param o объект
	 * @return true, если поля <b>PartnerId</b>, <b>Location</b> и <b>Terminal</b> одинаковые или это один и тот же объект
	 */
	@Override
	public boolean equals(Object o) {
		// The same instance returns true at once; null or any other runtime class, including a
		// subclass, gives false.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CFTConnectionOptions that = (CFTConnectionOptions) o;

		// Each of the three fields is compared null-safely: two nulls match, and null against a
		// value does not.
		if (location != null ? !location.equals(that.location) : that.location != null) return false;
		if (partnerId != null ? !partnerId.equals(that.partnerId) : that.partnerId != null) return false;
		if (terminal != null ? !terminal.equals(that.terminal) : that.terminal != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Mixes the same three fields as equals, so equal options hash alike. With partnerId 5 and
		// null location and terminal: 5, then 31*5+0 = 155, then 31*155+0 = 4805.
		int result = partnerId != null ? partnerId.hashCode() : 0;
		result = 31 * result + (location != null ? location.hashCode() : 0);
		result = 31 * result + (terminal != null ? terminal.hashCode() : 0);
		return result;
	}
}
