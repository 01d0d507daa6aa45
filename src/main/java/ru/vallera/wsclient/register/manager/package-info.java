/**
 * Puts every JAXB-bound type in this package into the single XML namespace declared here.
 */
@XmlSchema(namespace = "http://setregister.vallera.ru/")
package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlSchema;
