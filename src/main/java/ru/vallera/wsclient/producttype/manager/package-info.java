/**
 * Gives this package's JAXB types the service namespace unless a type, such as PropertyType, names
 * its own.
 */
@XmlSchema(namespace = "http://register.producttype.setretailx.vallera.ru/")
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlSchema;
