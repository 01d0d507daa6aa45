/**
 * Gives the JAXB classes in this package the service namespace as their default.
 */
@XmlSchema(namespace = "http://listners.discount.vallera.ru/")
package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlSchema;
