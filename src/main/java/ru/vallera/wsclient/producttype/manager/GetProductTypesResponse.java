/*
 * Reply to getProductTypes carrying ProductTypePluginVO entries under the element name return.
 */
package ru.vallera.wsclient.producttype.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProductTypesResponse", propOrder = {
    "_return"
})
public class GetProductTypesResponse {

    @XmlElement(name = "return")
    protected List<ProductTypePluginVO> _return;

    // Never returns null: a missing list is replaced by a new empty one, which later calls also
    // see.
    public List<ProductTypePluginVO> getReturn() {
        if (_return == null) {
            _return = new ArrayList<ProductTypePluginVO>();
        }
        return this._return;
    }

}
