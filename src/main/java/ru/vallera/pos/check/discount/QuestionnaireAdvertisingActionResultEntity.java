/*
 * Questionnaire subclass of the advertising action result, stored in CH_QuestAdvActionResult. It
 * owns a list of question-and-answer rows that are saved, deleted and loaded together with it.
 */
package ru.vallera.pos.check.discount;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "CH_QuestAdvActionResult")
@Deprecated
public class QuestionnaireAdvertisingActionResultEntity extends AdvertisingActionResultEntity implements Serializable {

	private static final long serialVersionUID = 5427029924974116769L;

	/**
	 * mappedBy names the questionnaireAdvertisingActionResult field, so each question must have
	 * that field set to this result, or id_QuestAdvActionResult stays null. CascadeType.ALL and
	 * EAGER keep the questions in step with the result.
	 */
	@OneToMany(mappedBy = "questionnaireAdvertisingActionResult", cascade={CascadeType.ALL}, fetch = FetchType.EAGER)
	private List<QuestionnaireQuestionEntity> questions;

	public void setQuestions(List<QuestionnaireQuestionEntity> questions) {
		this.questions = questions;
	}

	public List<QuestionnaireQuestionEntity> getQuestions() {
		return questions;
	}

}
