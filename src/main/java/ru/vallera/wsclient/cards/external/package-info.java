/**
 * Gives this package's JAXB-bound types and elements one shared default XML namespace.
 */
@XmlSchema(namespace = "http://externalcards.cards.vallera.ru/")
package ru.vallera.wsclient.cards.external;

import javax.xml.bind.annotation.XmlSchema;
