package ru.vallera.pos.check.discountresults;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

/**
 * Question put to the customer for one action on a purchase.
 */
@Entity
@Table(name = "dp_questionary")
public class QuestionaryEntity extends PKGenerated {

	private static final long serialVersionUID = -4360654408821108921L;

	/**
	 * Boxed Long, but the column is not nullable, so it must be set before the row is written.
	 */
	@Column(name = "question_number", nullable = false)
	private Long questionNumber;

	/**
	 * Required link to the action that asked the question.
	 */
	@OneToOne(optional = false)
	@JoinColumn(name = "advert_act_guid")
	private AdvActionInPurchaseEntity advAction;

	/**
	 * Nullable Boolean, which gives three states: true, false and unset.
	 */
	@Column(name = "question_type")
	private Boolean questionType;

	/**
	 * Nullable text with no length given, so the JPA default length applies when the schema is
	 * generated.
	 */
	@Column(name = "question_text")
	private String questionText;

	/**
	 * Required owning purchase; addQuestionary keeps the purchase's list.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "transaction_id", nullable = false)
	private DiscountPurchaseEntity discountTransaction;

	/**
	 * @return the discountTransaction
	 */
	public DiscountPurchaseEntity getDiscountTransaction() {
		return discountTransaction;
	}

	/**
	 * @param discountTransaction the discountTransaction to set
	 */
	public void setDiscountTransaction(DiscountPurchaseEntity discountTransaction) {
		this.discountTransaction = discountTransaction;
	}

	/**
	 * @return the questionNumber
	 */
	public Long getQuestionNumber() {
		return questionNumber;
	}

	/**
	 * @param questionNumber the questionNumber to set
	 */
	public void setQuestionNumber(Long questionNumber) {
		this.questionNumber = questionNumber;
	}

	/**
	 * @return the advAction
	 */
	public AdvActionInPurchaseEntity getAdvAction() {
		return advAction;
	}

	/**
	 * @param advAction the advAction to set
	 */
	public void setAdvAction(AdvActionInPurchaseEntity advAction) {
		this.advAction = advAction;
	}

	/**
	 * @return the questionType
	 */
	public Boolean getQuestionType() {
		return questionType;
	}

	/**
	 * @param answerBoolean the questionType to set
	 */
	public void setQuestionType(Boolean answerBoolean) {
		// The parameter has another name, but the value is stored as questionType.
		this.questionType = answerBoolean;
	}

	/**
	 * @return the questionText
	 */
	public String getQuestionText() {
		return questionText;
	}

	/**
	 * @param questionText the questionText to set
	 */
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

}
