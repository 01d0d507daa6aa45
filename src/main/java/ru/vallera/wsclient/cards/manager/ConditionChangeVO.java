package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for conditionChangeVO complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "conditionChangeVO", propOrder = { "amount", "cardCategory", "changeCard", "id", "intervalType", "month", "newCardCategory", "oneCheck", "operatorMessage", "timeRange", "typeOfComparison", "workPeriodRange", "worksPeriod", "worksPeriodType", "year" })
public class ConditionChangeVO {

	// A primitive long, so it is always sent and reads 0 when the element is missing. After
	// unmarshalling, a zero amount and an absent one look the same.
	protected long amount;
	// cardCategory and newCardCategory are separate elements of the same type. Swapping their
	// setters still compiles but sends the categories the other way round.
	protected InternalCardsVO cardCategory;
	// changeCard and oneCheck are primitives, always written and false by default.
	protected boolean changeCard;
	// id is a nullable Long, so null omits the element.
	protected Long id;
	protected IntervalType intervalType;
	// month and year are optional Integers. No range such as 1 to 12 is enforced here.
	protected Integer month;
	protected InternalCardsVO newCardCategory;
	protected boolean oneCheck;
	// operatorMessage is free text, sent exactly as given.
	protected String operatorMessage;
	// timeRange, workPeriodRange and the worksPeriod pair are independent elements. This class
	// does not check that only one is set or that they agree.
	protected TimeRange timeRange;
	// typeOfComparison is an enum, and null leaves its element out.
	protected TypeOfComparison typeOfComparison;
	protected TimestampPeriod workPeriodRange;
	// worksPeriod is a bare Integer with no unit of its own. Its unit travels separately in
	// worksPeriodType.
	protected Integer worksPeriod;
	protected PeriodType worksPeriodType;
	protected Integer year;

	/**
	 * Gets the value of the amount property.
	 * 
	 */
	public long getAmount() {
		// Reads 0 when the amount was never set or its element was missing.
		return amount;
	}

	/**
	 * Sets the value of the amount property.
	 * 
	 */
	public void setAmount(long value) {
		// Any long is accepted, negatives included. Nothing here validates the value.
		this.amount = value;
	}

	/**
	 * Gets the value of the cardCategory property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link InternalCardsVO }
	 *     
	 */
	public InternalCardsVO getCardCategory() {
		return cardCategory;
	}

	/**
	 * Sets the value of the cardCategory property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link InternalCardsVO }
	 *     
	 */
	public void setCardCategory(InternalCardsVO value) {
		this.cardCategory = value;
	}

	/**
	 * Gets the value of the changeCard property.
	 * 
	 */
	public boolean isChangeCard() {
		return changeCard;
	}

	/**
	 * Sets the value of the changeCard property.
	 * 
	 */
	public void setChangeCard(boolean value) {
		this.changeCard = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setId(Long value) {
		this.id = value;
	}

	/**
	 * Gets the value of the intervalType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link IntervalType }
	 *     
	 */
	public IntervalType getIntervalType() {
		return intervalType;
	}

	/**
	 * Sets the value of the intervalType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link IntervalType }
	 *     
	 */
	public void setIntervalType(IntervalType value) {
		this.intervalType = value;
	}

	/**
	 * Gets the value of the month property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *     
	 */
	public Integer getMonth() {
		return month;
	}

	/**
	 * Sets the value of the month property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setMonth(Integer value) {
		this.month = value;
	}

	/**
	 * Gets the value of the newCardCategory property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link InternalCardsVO }
	 *     
	 */
	public InternalCardsVO getNewCardCategory() {
		return newCardCategory;
	}

	/**
	 * Sets the value of the newCardCategory property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link InternalCardsVO }
	 *     
	 */
	public void setNewCardCategory(InternalCardsVO value) {
		this.newCardCategory = value;
	}

	/**
	 * Gets the value of the oneCheck property.
	 * 
	 */
	public boolean isOneCheck() {
		return oneCheck;
	}

	/**
	 * Sets the value of the oneCheck property.
	 * 
	 */
	public void setOneCheck(boolean value) {
		this.oneCheck = value;
	}

	/**
	 * Gets the value of the operatorMessage property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getOperatorMessage() {
		return operatorMessage;
	}

	/**
	 * Sets the value of the operatorMessage property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setOperatorMessage(String value) {
		this.operatorMessage = value;
	}

	/**
	 * Gets the value of the timeRange property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TimeRange }
	 *     
	 */
	public TimeRange getTimeRange() {
		return timeRange;
	}

	/**
	 * Sets the value of the timeRange property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TimeRange }
	 *     
	 */
	public void setTimeRange(TimeRange value) {
		this.timeRange = value;
	}

	/**
	 * Gets the value of the typeOfComparison property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TypeOfComparison }
	 *     
	 */
	public TypeOfComparison getTypeOfComparison() {
		return typeOfComparison;
	}

	/**
	 * Sets the value of the typeOfComparison property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TypeOfComparison }
	 *     
	 */
	public void setTypeOfComparison(TypeOfComparison value) {
		this.typeOfComparison = value;
	}

	/**
	 * Gets the value of the workPeriodRange property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TimestampPeriod }
	 *     
	 */
	public TimestampPeriod getWorkPeriodRange() {
		return workPeriodRange;
	}

	/**
	 * Sets the value of the workPeriodRange property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TimestampPeriod }
	 *     
	 */
	public void setWorkPeriodRange(TimestampPeriod value) {
		this.workPeriodRange = value;
	}

	/**
	 * Gets the value of the worksPeriod property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *     
	 */
	public Integer getWorksPeriod() {
		return worksPeriod;
	}

	/**
	 * Sets the value of the worksPeriod property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setWorksPeriod(Integer value) {
		this.worksPeriod = value;
	}

	/**
	 * Gets the value of the worksPeriodType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link PeriodType }
	 *     
	 */
	public PeriodType getWorksPeriodType() {
		return worksPeriodType;
	}

	/**
	 * Sets the value of the worksPeriodType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link PeriodType }
	 *     
	 */
	public void setWorksPeriodType(PeriodType value) {
		this.worksPeriodType = value;
	}

	/**
	 * Gets the value of the year property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *     
	 */
	public Integer getYear() {
		return year;
	}

	/**
	 * Sets the value of the year property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setYear(Integer value) {
		this.year = value;
	}

}
