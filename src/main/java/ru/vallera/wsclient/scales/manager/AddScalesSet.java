/*
 * JAXB request bean carrying a session identifier, a ScalesVO and a count. With FIELD access JAXB
 * reads the fields directly and writes them in the order sessionId, scales, scalesCount.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addScalesSet", propOrder = {
    "sessionId",
    "scales",
    "scalesCount"
})
public class AddScalesSet {

    protected String sessionId;
    protected ScalesVO scales;
    // Boxed Integer, so an unset count stays null and its element is left out instead of being
    // sent as zero.
    protected Integer scalesCount;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public ScalesVO getScales() {
        return scales;
    }

    public void setScales(ScalesVO value) {
        this.scales = value;
    }

    public Integer getScalesCount() {
        return scalesCount;
    }

    public void setScalesCount(Integer value) {
        this.scalesCount = value;
    }

}
