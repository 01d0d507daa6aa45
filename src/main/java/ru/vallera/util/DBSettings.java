package ru.vallera.util;

import java.io.Serializable;

/**
 * Параметры подключения к внешней базе данных.
 */
public class DBSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	private String dbHost;
	private String dbName;
	private String dbLogin;
	private String dbPassword;

	/**
	 * Параметры приходят от сервиса в зашифрованном виде; формат и ключ шифрования в проекте не
	 * представлены, поэтому расшифровка не выполняется.
	 *
	 * @throws UnsupportedOperationException всегда
	 */
	public static DBSettings decryptFromBytes(byte[] bytes) {
		throw new UnsupportedOperationException("Расшифровка параметров подключения к БД не поддерживается");
	}

	public String getDbHost() {
		return dbHost;
	}

	public void setDbHost(String dbHost) {
		this.dbHost = dbHost;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getDbLogin() {
		return dbLogin;
	}

	public void setDbLogin(String dbLogin) {
		this.dbLogin = dbLogin;
	}

	public String getDbPassword() {
		return dbPassword;
	}

	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}
}
