package ru.vallera.api.metainf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element of the document. The empty type name makes its XML type anonymous, and it wraps
 * at most one ExternalService. That element is not marked required, so getExternalService returns
 * null when it is missing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "externalService" })
@XmlRootElement(name = "SetIntegration")
public class SetIntegration implements Serializable {

	private static final long serialVersionUID = 1L;
	@XmlElement(name = "ExternalService")
	protected ExternalService externalService;
	// Both version attributes are kept as text, and nothing here parses or compares them. required
	// = true only marks them in a generated schema, so a missing attribute still leaves null.
	@XmlAttribute(name = "set10-api-version", required = true)
	protected String set10ApiVersion;
	@XmlAttribute(name = "version", required = true)
	protected String version;

	/**
	 * Получает значение свойства externalService.
	 * 
	 * @return возможный объект {@link ExternalService }
	 * 
	 */
	public ExternalService getExternalService() {
		return externalService;
	}

	/**
	 * Задает значение свойства externalService.
	 * 
	 * @param значение
	 *            допустимый объект {@link ExternalService }
	 * 
	 */
	public void setExternalService(ExternalService value) {
		this.externalService = value;
	}

	/**
	 * Получает значение свойства set10ApiVersion.
	 * 
	 * @return возможный объект {@link String }
	 * 
	 */
	public String getSet10ApiVersion() {
		return set10ApiVersion;
	}

	/**
	 * Задает значение свойства set10ApiVersion.
	 * 
	 * @param значение
	 *            допустимый объект {@link String }
	 * 
	 */
	public void setSet10ApiVersion(String value) {
		this.set10ApiVersion = value;
	}

	/**
	 * Получает значение свойства version.
	 * 
	 * @return возможный объект {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Задает значение свойства version.
	 * 
	 * @param значение
	 *            допустимый объект {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}
}
