package ru.vallera.pos.registration;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.ofd.OfdProvider;

/**
 * Документ регистрации (перерегистрации, закрытия ФН) ККТ: что было отправлено в ФН, чем
 * закончилось и что передаётся в личный кабинет. Системы налогообложения и режимы работы хранятся
 * строкой имён через запятую.
 */
@Entity
@Table(name = "CH_Registration")
public class RegistrationEntity extends DocumentEntity implements Serializable {

	private static final long serialVersionUID = 4120655378702384519L;

	@Enumerated(EnumType.STRING)
	@Column(name = "type", length = 32)
	private RegistrationType type;

	@Column(name = "fnNumber", length = 32)
	private String fnNumber;

	@Column(name = "cashierName")
	private String cashierName;

	@Column(name = "cashierInn", length = 12)
	private String cashierInn;

	@Enumerated(EnumType.STRING)
	@Column(name = "errorCode", length = 64)
	private RegistrationErrorCode errorCode;

	@Column(name = "errorMessage", length = 1024)
	private String errorMessage;

	@Column(name = "fiscalDocumentNumber")
	private Long fiscalDocumentNumber;

	@Column(name = "fiscalDocumentSign", length = 64)
	private String fiscalDocumentSign;

	@Column(name = "dateRegistration")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateRegistration;

	@Column(name = "legalName")
	private String legalName;

	@Column(name = "shopName")
	private String shopName;

	@Column(name = "address", length = 512)
	private String address;

	@Column(name = "realAddress", length = 512)
	private String realAddress;

	@Column(name = "inn", length = 12)
	private String inn;

	@Column(name = "kpp", length = 9)
	private String kpp;

	@Column(name = "registryNumber", length = 32)
	private String registryNumber;

	@Column(name = "autonomic")
	private boolean autonomic;

	@Column(name = "taxModes")
	private String taxModes;

	@Column(name = "workModes")
	private String workModes;

	@Column(name = "senderEmail")
	private String senderEmail;

	@Column(name = "ofdProviderName")
	private String ofdProviderName;

	@Column(name = "ofdProviderInn", length = 12)
	private String ofdProviderInn;

	@Column(name = "ofdProviderServerHost")
	private String ofdProviderServerHost;

	@Column(name = "ofdProviderServerPort")
	private Integer ofdProviderServerPort;

	@Column(name = "ofdProviderCheckURL")
	private String ofdProviderCheckURL;

	public RegistrationEntity() {
		super();
	}

	public RegistrationEntity(RegistrationType type) {
		this();
		this.type = type;
	}

	/**
	 * Заполняет документ из данных, отправленных в ФН: организация, налогообложение, режимы работы,
	 * ОФД и кассир. Автономный режим определяется по наличию WorkMode.AUTONOMIC.
	 */
	public RegistrationEntity(RegistrationData data) {
		this(data.getType());
		this.legalName = data.getName();
		this.address = data.getAddress();
		this.realAddress = data.getPaymentPlace();
		this.inn = data.getInn();
		this.kpp = data.getKpp();
		this.registryNumber = data.getRegNumber();
		setTaxModes(data.getTaxModes());
		setWorkModes(data.getWorkModes());
		this.autonomic = data.getWorkModes() != null && data.getWorkModes().contains(WorkMode.AUTONOMIC);
		this.senderEmail = data.getOfdSenderEmail();
		OfdProvider provider = data.getProvider();
		if (provider != null) {
			this.ofdProviderName = provider.getName();
			this.ofdProviderInn = provider.getInn();
			this.ofdProviderServerHost = provider.getHost();
			this.ofdProviderServerPort = provider.getPort();
			this.ofdProviderCheckURL = provider.getUrl();
		}
		if (data.getCashier() != null) {
			this.cashierName = data.getCashier().getName();
			this.cashierInn = data.getCashier().getInn();
		}
	}

	public RegistrationType getType() {
		return type;
	}

	public RegistrationEntity setType(RegistrationType type) {
		this.type = type;
		return this;
	}

	public String getFnNumber() {
		return fnNumber;
	}

	public RegistrationEntity setFnNumber(String fnNumber) {
		this.fnNumber = fnNumber;
		return this;
	}

	public String getCashierName() {
		return cashierName;
	}

	public RegistrationEntity setCashierName(String cashierName) {
		this.cashierName = cashierName;
		return this;
	}

	public String getCashierInn() {
		return cashierInn;
	}

	public RegistrationEntity setCashierInn(String cashierInn) {
		this.cashierInn = cashierInn;
		return this;
	}

	public RegistrationErrorCode getErrorCode() {
		return errorCode;
	}

	public RegistrationEntity setErrorCode(RegistrationErrorCode errorCode) {
		this.errorCode = errorCode;
		return this;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public RegistrationEntity setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		return this;
	}

	/**
	 * Регистрация не выполнена: задан код или текст ошибки.
	 */
	public boolean hasError() {
		return errorCode != null || StringUtils.isNotBlank(errorMessage);
	}

	public Long getFiscalDocumentNumber() {
		return fiscalDocumentNumber;
	}

	public void setFiscalDocumentNumber(Long fiscalDocumentNumber) {
		this.fiscalDocumentNumber = fiscalDocumentNumber;
	}

	public String getFiscalDocumentSign() {
		return fiscalDocumentSign;
	}

	public void setFiscalDocumentSign(String fiscalDocumentSign) {
		this.fiscalDocumentSign = fiscalDocumentSign;
	}

	public Date getDateRegistration() {
		return dateRegistration;
	}

	public void setDateRegistration(Date dateRegistration) {
		this.dateRegistration = dateRegistration;
	}

	public String getLegalName() {
		return legalName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getAddress() {
		return address;
	}

	public String getRealAddress() {
		return realAddress;
	}

	public String getInn() {
		return inn;
	}

	public String getKpp() {
		return kpp;
	}

	public String getRegistryNumber() {
		return registryNumber;
	}

	public boolean isAutonomic() {
		return autonomic;
	}

	public Set<TaxMode> getTaxModes() {
		return parse(taxModes, TaxMode.class);
	}

	public void setTaxModes(Collection<TaxMode> taxModes) {
		this.taxModes = join(taxModes);
	}

	public Set<WorkMode> getWorkModes() {
		return parse(workModes, WorkMode.class);
	}

	public void setWorkModes(Collection<WorkMode> workModes) {
		this.workModes = join(workModes);
	}

	public String getSenderEmail() {
		return senderEmail;
	}

	public String getOfdProviderName() {
		return ofdProviderName;
	}

	public String getOfdProviderInn() {
		return ofdProviderInn;
	}

	public String getOfdProviderServerHost() {
		return ofdProviderServerHost;
	}

	public Integer getOfdProviderServerPort() {
		return ofdProviderServerPort;
	}

	public String getOfdProviderCheckURL() {
		return ofdProviderCheckURL;
	}

	private static String join(Collection<? extends Enum<?>> values) {
		return values == null ? null : values.stream().map(Enum::name).collect(Collectors.joining(","));
	}

	private static <E extends Enum<E>> Set<E> parse(String names, Class<E> type) {
		Set<E> result = EnumSet.noneOf(type);
		Arrays.stream(StringUtils.split(StringUtils.defaultString(names), ','))
				.map(String::trim)
				.forEach(name -> result.add(Enum.valueOf(type, name)));
		return result;
	}
}
