/*
 * Maps the BinaryFileOptionType XML option, which carries only the key, localeKey and required
 * attributes inherited from Option.
 */
package ru.vallera.api.metainf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BinaryFileOptionType")
public class OptionBinaryFile extends Option implements Serializable {

	private static final long serialVersionUID = 1L;
}
