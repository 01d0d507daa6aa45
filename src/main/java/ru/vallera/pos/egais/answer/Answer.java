package ru.vallera.pos.egais.answer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Ответ УТМ (элемент A): на отправку документа - идентификатор (url) и подпись (sign) или ошибка
 * (error); на запрос /opt/out - список ссылок на документы.
 */
@XmlRootElement(name = "A")
@XmlAccessorType(XmlAccessType.FIELD)
public class Answer {

    @XmlElement(name = "url")
    private List<AnswerURL> url;

    @XmlElement(name = "sign")
    private String sign;

    @XmlElement(name = "error")
    private String error;

    @XmlElement(name = "ver")
    private String ver;

    public List<AnswerURL> getUrl() {
        if (url == null) {
            url = new ArrayList<>();
        }
        return url;
    }

    /**
     * Replaces the list with this single url.
     */
    public void setUrl(AnswerURL url) {
        this.url = new ArrayList<>(Collections.singletonList(url));
    }

    /**
     * The text of the first url, or null when there is none.
     */
    public String getFirstUrl() {
        return getUrl().isEmpty() ? null : url.get(0).getUrl();
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getVer() {
        return ver;
    }
}
