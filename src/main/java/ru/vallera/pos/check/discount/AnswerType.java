package ru.vallera.pos.check.discount;

/**
 * Enum, описывающий тип ответа на вопрос ответа.
 */
@Deprecated
public enum AnswerType {

    /**
     * Ответ содержит целочисельное значение.
     */
    INTEGER_VALUE,

    /**
     * Ответ содержит значение да/нет.
     */
    YES_OR_NO,
    /**
     * Only held in memory: QuestionnaireQuestionEntity marks its answerType field transient.
     */
    ;

}
