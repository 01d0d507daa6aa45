/**
 * Binds this package's elements to the service namespace and qualifies them by default.
 */
@XmlSchema(namespace = "http://external.setretailx.vallera.ru/", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.vallera.wsclient.externalsystems.manager;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
