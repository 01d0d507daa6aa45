/**
 * Places this package's JAXB elements in the check service namespace.
 */
@XmlSchema(namespace = "http://check.flexendpoints.gui.operday.vallera.ru/")
package ru.vallera.wsclient.operday.checkmanager;

import javax.xml.bind.annotation.XmlSchema;
