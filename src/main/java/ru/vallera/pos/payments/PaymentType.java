/*
 * Holds the settings of one payment method: display and fiscal names, fiscal index, drawer and
 * change flags, limits, bank settings and the classes used to build its entities and plugin.
 * Identity is the paymentTypeClass alone, so equals, hashCode and any hash set or map key made of
 * these objects go by that class, not by names. getFiscalPaymentType turns the settings into the
 * fiscal printer's own PaymentType. getPaymentsContainer builds the plugin from
 * paymentContainerClass on first use and keeps it. Instances are serializable and cloneable, and
 * clones share every object the original refers to.
 */
package ru.vallera.pos.payments;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.check.PositionEntity;

public class PaymentType implements Serializable, Cloneable {

	private static final long serialVersionUID = 5374267785635740924L;

	private String paymentTypeName;
	private String paymentType;
	/**
	 * Sole key of equals and hashCode; changing it while the instance is in a HashSet or is a
	 * HashMap key leaves it filed under the old hash, so lookups stop finding it.
	 */
	private Class paymentTypeClass;
	private Long paymentTypeFiscalNum = 0L;
	private String paymentTypeFiscalName;
	private Boolean useCashDrawer = false;
	private Boolean changePaymentAmount = true;
	private boolean returnPossible = true;
	private Long paymentTypeQuantity = -1L;
	private Long paymentTypeAmount = -1L;
	private Long dimension = 2L;
	private String visualContainer;
	private String bankId = "";
	private Boolean allowUserInput = false;
	@SuppressWarnings("rawtypes")
	private Class<PaymentEntity> mainClass;
	private Class<PositionEntity> checkPositionClass;
	// Класс контейнер - обработчик, полученный отдельно ДЛЯ ТИПА
	@SuppressWarnings("rawtypes")
	private Class<? extends PaymentPlugin> paymentContainerClass;
	// Сконструированный экземпляр PaymentContainer
	private PaymentPlugin paymentsContainer;

	private boolean allowed = false;
	private int visualRangList = 0;
	// список доступных продуктов для банка 
	private Map<String, List<String>> bankProducts;
	
	private long maxPercentForPayment = 10000;

	public PaymentType(){
		super();
	}

	/**
	 * Builds a new fiscal printer PaymentType with index paymentTypeFiscalNum and an upper-cased
	 * name, taking paymentTypeFiscalName when set and paymentTypeName otherwise; for example, a
	 * null fiscal name and the name "Cash" give "CASH". At least one of the two names must be
	 * non-null, since toUpperCase is called on whichever is chosen.
	 */
	public ru.vallera.pos.fiscalprinter.datastruct.documents.PaymentType getFiscalPaymentType(){
		ru.vallera.pos.fiscalprinter.datastruct.documents.PaymentType pRet = new ru.vallera.pos.fiscalprinter.datastruct.documents.PaymentType();
		pRet.setIndexPayment(paymentTypeFiscalNum);
		pRet.setName(paymentTypeFiscalName != null ? paymentTypeFiscalName.toUpperCase() : paymentTypeName.toUpperCase());
		return pRet;
	}

	@Override
	public PaymentType clone() throws CloneNotSupportedException {
		// super.clone copies field references, so the clone shares the bankProducts map, its lists
		// and an already created plugin with the original, and changes made through either object
		// show in both; only reassigning a field by a setter affects one copy.
		return (PaymentType) super.clone(); // Внимание! поверхностное клонирование!!!
	}

	@Override
	public boolean equals(Object pt){
		// Two instances match only when both have a non-null, equal paymentTypeClass, or when an
		// instance is compared with itself.
		return pt == this || pt instanceof PaymentType && paymentTypeClass != null && ((PaymentType) pt).getPaymentTypeClass() != null && paymentTypeClass.equals(((PaymentType) pt).getPaymentTypeClass());
	}

	@Override
	public int hashCode(){
		// Gives 0 for a null paymentTypeClass; such instances share one hash bucket but equal only
		// themselves, which still keeps the equals and hashCode contract.
		return paymentTypeClass != null ? paymentTypeClass.hashCode() : 0;
	}

	@Override
	public String toString(){
		// Prints the raw paymentTypeFiscalName field, so it can show null where
		// getPaymentTypeFiscalName would fall back to the name.
		StringBuilder pToString = new StringBuilder(100);
		pToString.append(getClass().getSimpleName());
		pToString.append(" [paymentTypeName=");
		pToString.append(paymentTypeName);
		pToString.append(" [paymentTypeFiscalName=");
		pToString.append(paymentTypeFiscalName);
		pToString.append(", paymentTypeClass=");
		pToString.append(paymentTypeClass);
		pToString.append(", paymentTypeFiscalNum=");
		pToString.append(paymentTypeFiscalNum);
		pToString.append(", useCashDrawer=");
		pToString.append(useCashDrawer);
		pToString.append(", changePaymentAmount=");
		pToString.append(changePaymentAmount);
		pToString.append(", returnPossible=");
		pToString.append(returnPossible);
		pToString.append(", paymentTypeQuantity=");
		pToString.append(paymentTypeQuantity);
		pToString.append(", paymentTypeAmount=");
		pToString.append(paymentTypeAmount);
		pToString.append(", dimension=");
		pToString.append(dimension);
		pToString.append("]");
		return pToString.toString();
	}

	/**
	 * @param out the useCashDrawer to set
	 */
	public void setUseCashDrawer(Boolean out){
		// useCashDrawer, changePaymentAmount and allowUserInput are wrapper Booleans, so null is
		// accepted here and the getter then returns null; callers that unbox the result must allow
		// for that.
		this.useCashDrawer = out;
	}

	/**
	 * @return the useCashDrawer
	 */
	public Boolean getUseCashDrawer(){
		return useCashDrawer;
	}

	/**
	 * @param changePaymentAmount the changePaymentAmount to set
	 */
	public void setChangePaymentAmount(Boolean changePaymentAmount){
		this.changePaymentAmount = changePaymentAmount;
	}

	/**
	 * @return the changePaymentAmount
	 */
	public Boolean getChangePaymentAmount(){
		return changePaymentAmount;
	}

	/**
	 * @param returnPossible the returnPossible to set
	 */
	public void setReturnPossible(boolean returnPossible){
		this.returnPossible = returnPossible;
	}

	/**
	 * @return the returnPossible
	 */
	public Boolean getReturnPossible(){
		// Boxes the primitive field, so unlike the other Boolean getters this one never returns
		// null.
		return returnPossible;
	}

	/**
	 * @param paymentTypeQuantity the paymentTypeQuantity to set
	 */
	public void setPaymentTypeQuantity(Long paymentTypeQuantity){
		this.paymentTypeQuantity = paymentTypeQuantity;
	}

	/**
	 * @return the paymentTypeQuantity
	 */
	public Long getPaymentTypeQuantity(){
		return paymentTypeQuantity;
	}

	/**
	 * @param paymentTypeAmount the paymentTypeAmount to set
	 */
	public void setPaymentTypeAmount(Long paymentTypeAmount){
		this.paymentTypeAmount = paymentTypeAmount;
	}

	/**
	 * @return the paymentTypeAmount
	 */
	public Long getPaymentTypeAmount(){
		return paymentTypeAmount;
	}

	/**
	 * Название типа оплаты для дисплея покупателя: название, а если его нет - фискальное название.
	 */
	public String getPaymentTypeToDisplay(){
		return paymentTypeName != null ? paymentTypeName : paymentTypeFiscalName;
	}

	/**
	 * @return the paymentTypeName
	 */
	public String getPaymentTypeName(){
		return paymentTypeName;
	}

	/**
	 * @param paymentTypeName the paymentTypeName to set
	 */
	public void setPaymentTypeName(String paymentTypeName){
		this.paymentTypeName = paymentTypeName;
	}

	/**
	 * @return the paymentTypeClass
	 */
	public Class getPaymentTypeClass(){
		return paymentTypeClass;
	}

	/**
	 * @param paymentTypeClass the paymentTypeClass to set
	 */
	public void setPaymentTypeClass(Class paymentTypeClass){
		this.paymentTypeClass = paymentTypeClass;
	}

	/**
	 * @return the paymentTypeFiscalNum
	 */
	public Long getPaymentTypeFiscalNum(){
		return paymentTypeFiscalNum;
	}

	/**
	 * @param paymentTypeFiscalNum the paymentTypeFiscalNum to set
	 */
	public void setPaymentTypeFiscalNum(Long paymentTypeFiscalNum){
		this.paymentTypeFiscalNum = paymentTypeFiscalNum;
	}

	/**
	 * @param dimension the dimension to set
	 */
	public void setDimension(Long dimension){
		this.dimension = dimension;
	}

	/**
	 * @return the dimension
	 */
	public Long getDimension(){
		return dimension;
	}

	/**
	 * @param visualContainer the visualContainer to set
	 */
	public void setVisualContainer(String visualContainer){
		this.visualContainer = visualContainer;
	}

	/**
	 * @return the visualContainer
	 */
	public String getVisualContainer(){
		return visualContainer;
	}

	/**
	 * @return the paymentTypeFiscalName
	 */
	public String getPaymentTypeFiscalName(){
		// Falls back to paymentTypeName when no fiscal name is set, so this getter can return a
		// value the setter never received, and setting null brings the fallback back.
		// getPaymentTypeToDisplay applies the same fallback in the opposite order.
		return paymentTypeFiscalName != null ? paymentTypeFiscalName : paymentTypeName;
	}

	/**
	 * @param paymentTypeFiscalName the paymentTypeFiscalName to set
	 */
	public void setPaymentTypeFiscalName(String paymentTypeFiscalName){
		this.paymentTypeFiscalName = paymentTypeFiscalName;
	}

	public Boolean isAllowUserInput(){
		return allowUserInput;
	}

	public void setAllowUserInput(Boolean allowUserInput){
		this.allowUserInput = allowUserInput;
	}

	@SuppressWarnings("rawtypes")
	public Class<PaymentEntity> getMainClass(){
		return mainClass;
	}

	@SuppressWarnings("rawtypes")
	public void setMainClass(Class<PaymentEntity> mainClass){
		this.mainClass = mainClass;
	}

	public Class<PositionEntity> getCheckPositionClass(){
		return checkPositionClass;
	}

	public void setCheckPositionClass(Class<PositionEntity> checkPositionClass){
		this.checkPositionClass = checkPositionClass;
	}

	/**
	 * @return the paymentContainerClass
	 */
	public Class<? extends PaymentPlugin> getPaymentContainerClass(){
		return paymentContainerClass;
	}

	/**
	 * @param paymentContainerClass the paymentContainerClass to set
	 */
	public void setPaymentContainerClass(Class<? extends PaymentPlugin> paymentContainerClass){
		this.paymentContainerClass = paymentContainerClass;
	}

	/**
	 * @return the paymentsContainer
	 */
	public PaymentPlugin getPaymentsContainer(){
		// On the first call the plugin is created through the no-argument constructor of
		// paymentContainerClass and cached, and later calls return the cached one;
		// paymentContainerClass must be set before that first call. If newInstance throws, the
		// stack trace is printed and null is returned, and because the field stays null the next
		// call tries again.
		if(paymentsContainer == null){
			try{
				paymentsContainer = paymentContainerClass.newInstance();
			}
			catch(InstantiationException | IllegalAccessException e){
				e.printStackTrace();
			}
		}
		return paymentsContainer;
	}

	public boolean isAllowed(){
		return allowed;
	}

	public void setAllowed(boolean allowed){
		this.allowed = allowed;
	}

	public int getVisualRangList(){
		return visualRangList;
	}

	public void setVisualRangList(int visualRangList){
		this.visualRangList = visualRangList;
	}

	public void setPaymentType(String paymentType){
		this.paymentType = paymentType;
	}

	public String getPaymentType(){
		return paymentType;
	}

	public Map<String, List<String>> getBankProducts() {
		return bankProducts;
	}

	public void setBankProducts(Map<String, List<String>> bankProducts) {
		// Keeps the caller's map by reference, so later changes the caller makes to it are seen
		// here and in every clone.
		this.bankProducts = bankProducts;
	}

	public long getMaxPercentForPayment() {
		return maxPercentForPayment;
	}

	public void setMaxPercentForPayment(long maxPercentForPayment) {
		this.maxPercentForPayment = maxPercentForPayment;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

}
