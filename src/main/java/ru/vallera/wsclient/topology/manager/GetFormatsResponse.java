/*
 * Holds the result of a getFormats call. Field access is set, so the unmarshaller fills the list
 * field directly, one FormatVO per repeated return element.
 */
package ru.vallera.wsclient.topology.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFormatsResponse", propOrder = { "_return" })
public class GetFormatsResponse {

	@XmlElement(name = "return")
	protected List<FormatVO> _return;

	// Creates the list on first use, so callers never get null when the response had no return
	// elements. With no setter, callers read or add to this live list.
	public List<FormatVO> getReturn() {
		if (_return == null) {
			_return = new ArrayList<FormatVO>();
		}
		return this._return;
	}

}
