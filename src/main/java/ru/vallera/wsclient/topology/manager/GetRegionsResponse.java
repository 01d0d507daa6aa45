/*
 * Holds the result of getRegions. Each repeated return element becomes one RegionVO in the list
 * field, which the unmarshaller fills through field access.
 */
package ru.vallera.wsclient.topology.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRegionsResponse", propOrder = { "_return" })
public class GetRegionsResponse {
	@XmlElement(name = "return")
	protected List<RegionVO> _return;

	// Creates an empty list on the first call if nothing was unmarshalled, so callers get a
	// modifiable live list instead of null.
	public List<RegionVO> getReturn() {
		if (_return == null) {
			_return = new ArrayList<RegionVO>();
		}
		return this._return;
	}

}
