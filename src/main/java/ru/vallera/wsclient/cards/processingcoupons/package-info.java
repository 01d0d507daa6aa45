/**
 * Makes the coupon service namespace the default for the JAXB types in this package.
 */
@XmlSchema(namespace = "http://processing.coupons.cards.vallera.ru/")
package ru.vallera.wsclient.cards.processingcoupons;

import javax.xml.bind.annotation.XmlSchema;
