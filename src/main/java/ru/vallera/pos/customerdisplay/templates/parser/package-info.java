/**
 * Places every template element in this namespace, so the XML file must declare it.
 */
@XmlSchema(namespace = "http://vallera.ru/pos/customerdisplay/templates/parser", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.vallera.pos.customerdisplay.templates.parser;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
