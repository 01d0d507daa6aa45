/**
 * Sets the default XML namespace for this package's mapped types; PropertyType overrides it with
 * its own settings namespace.
 */
@XmlSchema(namespace = "http://register.paymenttype.setretailx.vallera.ru/")
package ru.vallera.wsclient.paymenttype.manager;

import javax.xml.bind.annotation.XmlSchema;
