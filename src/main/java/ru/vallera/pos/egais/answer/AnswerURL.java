package ru.vallera.pos.egais.answer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * Ссылка из ответа УТМ; replyId - идентификатор запроса, на который пришёл документ.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AnswerURL {

    @XmlValue
    private String url;

    @XmlAttribute(name = "replyId")
    private String replyId;

    public AnswerURL() {
    }

    public AnswerURL(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getReplyId() {
        return replyId;
    }

    @Override
    public String toString() {
        return url + (replyId != null ? " (replyId " + replyId + ')' : "");
    }
}
