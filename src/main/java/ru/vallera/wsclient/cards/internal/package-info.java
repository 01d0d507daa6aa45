/**
 * Sets the default XML namespace JAXB uses for the types in this package.
 */
@XmlSchema(namespace = "http://services.internalcards.cards.vallera.ru/")
package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlSchema;
