/*
 * Pairs a command string with a text string for JAXB transfer; both are free-form and may be null.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commandVO", propOrder = {
    "command",
    "text"
})
public class CommandVO {

    // The command-then-text order comes from propOrder and decides the order of the XML elements.
    protected String command;
    protected String text;

    public String getCommand() {
        return command;
    }

    public void setCommand(String value) {
        this.command = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

}
