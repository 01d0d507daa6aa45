package ru.vallera.pos.egais.answer;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Фабрика ответов УТМ; по ней JAXB находит классы пакета.
 */
@XmlRegistry
public class ObjectFactory {

    public Answer createAnswer() {
        return new Answer();
    }

    public AnswerURL createAnswerURL() {
        return new AnswerURL();
    }
}
