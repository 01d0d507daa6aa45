/*
 * Stores one answered question of a questionnaire result in CH_QuestionnaireQuestion. Only the
 * question id, the answer text and the link to the owning result are persisted. The question text
 * and answer type are kept in memory for the current instance.
 */
package ru.vallera.pos.check.discount;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.vallera.pos.PKGenerated;

@Entity
@Table(name = "CH_QuestionnaireQuestion")
@Deprecated
public class QuestionnaireQuestionEntity extends PKGenerated implements Serializable {

	private static final long serialVersionUID = 490909669636651137L;

	@Column(name = "id_Question")
	private Long questionGUID;

	/**
	 * question and answerType are transient, so after a load only questionGUID and answer have
	 * values and these two are null.
	 */
	@Transient
	private String question;

	@Transient
	private AnswerType answerType;

	/**
	 * The answer is kept as text for both AnswerType values, and callers decide how an integer or
	 * a yes/no answer is written into it.
	 */
	@Column(name = "answer")
	private String answer;

	@ManyToOne
	@JoinColumn(name = "id_QuestAdvActionResult")
	private QuestionnaireAdvertisingActionResultEntity questionnaireAdvertisingActionResult;

	/**
	 * This field is the owning side of the link, so calling this setter is what fills
	 * id_QuestAdvActionResult. Adding the question to the result's list alone does not.
	 */
	public void setQuestionnaireAdvertisingActionResult(
			QuestionnaireAdvertisingActionResultEntity questionnaireAdvertisingActionResult) {
		this.questionnaireAdvertisingActionResult = questionnaireAdvertisingActionResult;
	}

	public QuestionnaireAdvertisingActionResultEntity getQuestionnaireAdvertisingActionResult() {
		return questionnaireAdvertisingActionResult;
	}

	public void setQuestionGUID(Long questionGUID) {
		this.questionGUID = questionGUID;
	}

	public Long getQuestionGUID() {
		return questionGUID;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestion() {
		return question;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswerType(AnswerType answerType) {
		this.answerType = answerType;
	}

	public AnswerType getAnswerType() {
		return answerType;
	}

}
