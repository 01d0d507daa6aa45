/*
 * Request body for getLocalizedPluginInfos, holding one locale passed as a plain string rather
 * than a java.util.Locale.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLocalizedPluginInfos", propOrder = {
    "locale"
})
public class GetLocalizedPluginInfos {

    protected String locale;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String value) {
        this.locale = value;
    }

}
