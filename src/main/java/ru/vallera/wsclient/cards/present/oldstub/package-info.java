/**
 * Gives this package's JAXB-bound types their default XML namespace.
 */
@XmlSchema(namespace = "http://services.processing.cards.vallera.ru/")
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlSchema;
