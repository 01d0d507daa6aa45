/**
 * Sets the XML namespace shared by this package's JAXB-mapped types.
 */
@XmlSchema(namespace = "http://cards.vallera.ru/")
package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlSchema;
