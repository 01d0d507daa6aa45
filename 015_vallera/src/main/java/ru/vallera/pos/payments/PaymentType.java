package ru.vallera.pos.payments;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.check.PositionEntity;

/**
 * Тип платежа, со своими параметрами по умолчанию.
 * 
 */
public class PaymentType implements Serializable, Cloneable {

	/**
	 * Fixed so that instances serialized earlier still deserialize; changing it makes them
	 * unreadable.
	 */
	private static final long serialVersionUID = 5374267785635740924L;

	/**
	 * Наименование типа платежа.
	 */
	private String paymentTypeName;
        /**
         * Служебное поле, хранит ключ, по которому файл локализации ищет
         * наименование платежа.
         */
        private String paymentType;
	/**
	 * Класс типа платежа.
	 */
	private Class paymentTypeClass;
	/**
	 * Порядковый номер платежа для печати чека на фискальном регистраторе.
	 */
	private Long paymentTypeFiscalNum = 0L;
	/**
         * Наименование платежа для печати чека на фискальном регистраторе (если задано,
         * то используется оно, в противном случае используется paymentTypeName)
         */
        private String paymentTypeFiscalName;
	/**
	 * Открывать денежный ящик или нет при операции с данным типом платежа.
	 */
	private Boolean useCashDrawer = Boolean.FALSE;
	/**
	 * Изменяется ли сумма платежа при отмене платежа.
	 */
	private Boolean changePaymentAmount = Boolean.TRUE;
	/**
	 * Возможность возврата платежа на кассе
	 */
	private boolean returnPossible = true;
	/**
	 * Количество платежей типа за одну операцию.
	 */
	private Long paymentTypeQuantity = -1L;
	/**
	 * Сумма платежа за одну операцию.
	 */
	private Long paymentTypeAmount = -1L;
	/**
	 * Валюта, действующая на кассе.
	 */
	private Long dimension = 2L;

	private String visualContainer;
	
	private String bankId = "";
	/**
	 * флаг возможности ввода пользователем данных платежа (сумма, наименование), 
	 * по умолчанию - false. Например, для платежа "наличными" пользователь может ввести любую сумму
	 */
	private Boolean allowUserInput = Boolean.FALSE;

        private Class<PaymentEntity> mainClass;

        private Class<PositionEntity> checkPositionClass;

        private Class<? extends PaymentPlugin> paymentContainerClass;
	
	/**
	 * Created lazily by getPaymentsContainer and then reused. clone copies this reference, so a
	 * clone shares the same plugin instance.
	 */
	private PaymentPlugin paymentsContainer;

        private boolean allowed = false;
	/**
	 * Позиция типа в общем списке типов.
	 */
	private int visualRangList = 0;
	
	/**
	 * Список банков и типов платежей, которые ему отвечают. По ключу (коду типа платежа) получаем список Id банков.
	 */
	private Map<String, List<String>> bankProducts;
	/**
	 * Максимальный процент, вносимый платежом, по умолчанию - 100%
	 */
	private long maxPercentForPayment = 10_000L;
	
	/**
	 * Получить фискальный тип платежа
	 * 
	 * @return {@link ru.vallera.pos.fiscalprinter.datastruct.documents.PaymentType}
	 */
	public ru.vallera.pos.fiscalprinter.datastruct.documents.PaymentType getFiscalPaymentType() {
		// Builds a new fiscal-printer payment type on each call. Its index is
		// paymentTypeFiscalNum, which is 0 unless set.
		ru.vallera.pos.fiscalprinter.datastruct.documents.PaymentType ft = new ru.vallera.pos.fiscalprinter.datastruct.documents.PaymentType();
		ft.setIndexPayment(paymentTypeFiscalNum);
		// The fiscal name is used when set, otherwise the upper-cased paymentTypeName, e.g.
		// "Наличные" becomes "НАЛИЧНЫЕ". With both null this line throws NullPointerException.
		ft.setName(paymentTypeFiscalName != null ? paymentTypeFiscalName : paymentTypeName.toUpperCase());
		return ft;
	}

	@Override
	public PaymentType clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so bankProducts, the Class fields and the cached
		// plugin are shared with the original, not copied.
		return (PaymentType) super.clone();
	}

	@Override
	public boolean equals(Object obj) {
		// Equality rests on paymentTypeClass alone; names, fiscal numbers and flags are ignored.
		// If either side has no class the result is false, unless an instance is compared with
		// itself.
		return obj == this || (obj instanceof PaymentType && paymentTypeClass != null && ((PaymentType) obj).getPaymentTypeClass() != null && paymentTypeClass
				.equals(((PaymentType) obj).getPaymentTypeClass()));
	}

	@Override
	public int hashCode() {
		return paymentTypeClass != null ? paymentTypeClass.hashCode() : 0;
	}

	@Override
	public String toString() {
		// Lists only the main settings; bank, container, visibility and percent fields are left
		// out.
		StringBuilder sb = new StringBuilder(100);
		sb.append(getClass().getSimpleName());
		sb.append(" [paymentTypeName=");
		sb.append(paymentTypeName);
		sb.append(", paymentTypeClass=");
		sb.append(paymentTypeClass);
		sb.append(", paymentTypeFiscalNum=");
		sb.append(paymentTypeFiscalNum);
		sb.append(", useCashDrawer=");
		sb.append(useCashDrawer);
		sb.append(", changePaymentAmount=");
		sb.append(changePaymentAmount);
		sb.append(", returnPossible=");
		sb.append(returnPossible);
		sb.append(", paymentTypeQuantity=");
		sb.append(paymentTypeQuantity);
		sb.append(", paymentTypeAmount=");
		sb.append(paymentTypeAmount);
		sb.append(", dimension=");
		sb.append(dimension);
		sb.append("]");
		return sb.toString();
	}

	public void setUseCashDrawer(Boolean useCashDrawer) {
		this.useCashDrawer = useCashDrawer;
	}

	public Boolean getUseCashDrawer() {
		return useCashDrawer;
	}

	public void setChangePaymentAmount(Boolean changePaymentAmount) {
		this.changePaymentAmount = changePaymentAmount;
	}

	public Boolean getChangePaymentAmount() {
		return changePaymentAmount;
	}

	public void setReturnPossible(boolean returnPossible) {
		this.returnPossible = returnPossible;
	}

	/**
	 * Boxes the primitive field, so unlike the other Boolean getters the result is never null.
	 */
	public Boolean getReturnPossible() {
		return returnPossible;
	}

	public void setPaymentTypeQuantity(Long paymentTypeQuantity) {
		this.paymentTypeQuantity = paymentTypeQuantity;
	}

	public Long getPaymentTypeQuantity() {
		return paymentTypeQuantity;
	}

	public void setPaymentTypeAmount(Long paymentTypeAmount) {
		this.paymentTypeAmount = paymentTypeAmount;
	}

	public Long getPaymentTypeAmount() {
		return paymentTypeAmount;
	}

	public String getPaymentTypeName() {
		return paymentTypeName;
	}

	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}

	public Class getPaymentTypeClass() {
		return paymentTypeClass;
	}

	public void setPaymentTypeClass(Class paymentTypeClass) {
		this.paymentTypeClass = paymentTypeClass;
	}

	public Long getPaymentTypeFiscalNum() {
		return paymentTypeFiscalNum;
	}

	public void setPaymentTypeFiscalNum(Long paymentTypeFiscalNum) {
		this.paymentTypeFiscalNum = paymentTypeFiscalNum;
	}

	public void setDimension(Long dimension) {
		this.dimension = dimension;
	}

	public Long getDimension() {
		return dimension;
	}

	public void setVisualContainer(String visualContainer) {
		this.visualContainer = visualContainer;
	}

	public String getVisualContainer() {
		return visualContainer;
	}

	public String getPaymentTypeFiscalName() {
		return paymentTypeFiscalName;
	}

	public void setPaymentTypeFiscalName(String paymentTypeFiscalName) {
		this.paymentTypeFiscalName = paymentTypeFiscalName;
	}
	/**
	 * Returns null if null was set, so callers that unbox it must allow for that.
	 */
	public Boolean isAllowUserInput() {
		return allowUserInput;
	}

	public void setAllowUserInput(Boolean allowUserInput) {
		this.allowUserInput = allowUserInput;
	}

        public Class<PaymentEntity> getMainClass() {
            return mainClass;
        }

        public void setMainClass(Class<PaymentEntity> mainClass) {
            this.mainClass = mainClass;
        }

        public Class<PositionEntity> getCheckPositionClass() {
            return checkPositionClass;
        }

        public void setCheckPositionClass(Class<PositionEntity> checkPositionClass) {
            this.checkPositionClass = checkPositionClass;
        }

        public Class<? extends PaymentPlugin> getPaymentContainerClass() {
            return paymentContainerClass;
        }

        public void setPaymentContainerClass(Class<? extends PaymentPlugin> paymentContainerClass) {
            this.paymentContainerClass = paymentContainerClass;
        }

	/**
	 * On the first call creates the plugin through the no-argument constructor of
	 * paymentContainerClass and caches it. If creation fails, the stack trace is printed, null is
	 * returned and the next call tries again. A null paymentContainerClass throws
	 * NullPointerException here.
	 */
	public PaymentPlugin getPaymentsContainer() {
		if(paymentsContainer==null) {
			try {
				paymentsContainer = paymentContainerClass.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				e.printStackTrace();
			}
                }
		return paymentsContainer;
	}

        public boolean isAllowed() {
            return allowed;
        }

        public void setAllowed(boolean allowed) {
            this.allowed = allowed;
        }

	/**
	 * Получить позицию типа в общем списке типов.
	 *
	 * @return positionInList
	 */
	public int getVisualRangList() {
		return visualRangList;
	}

	/**
	 * Задать позицию типа в общем списке типов.
	 *
	 * @param visualRangList
	 */
	public void setVisualRangList(int visualRangList) {
		this.visualRangList = visualRangList;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public Map<String, List<String>> getBankProducts() {
		return bankProducts;
	}

	public void setBankProducts(Map<String, List<String>> bankProducts) {
		this.bankProducts = bankProducts;
	}

	/**
	 * Stored in hundredths of a percent: the default 10_000 is 100%, and 2_550 would mean 25.5%.
	 */
	public long getMaxPercentForPayment() {
		return maxPercentForPayment;
	}

	public void setMaxPercentForPayment(long maxPercentForPayment) {
		this.maxPercentForPayment = maxPercentForPayment;
	}
	
	/**
	 * Получить Id банка, к которому отнесен текущий платеж
	 * 
	 * @return
	 */
	public String getBankId() {
	    return bankId;
	}
	
	/**
	 * Сохранить Id банка, к которому отнесен текущий платеж
	 * 
	 * @param bankId
	 */
	public void setBankId(String bankId) {
	    this.bankId = bankId;
	}
	
}
