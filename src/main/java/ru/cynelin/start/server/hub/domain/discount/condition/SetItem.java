/*
 * One set condition item; its id (remId, else erpId) and its count feed one set row.
 */
package ru.cynelin.start.server.hub.domain.discount.condition;

public class SetItem {

    private SetType type;
    private String remId;
    private String erpId;
    private Long count;

    public SetType getType() {
        return type;
    }

    public String getRemId() {
        return remId;
    }

    public String getErpId() {
        return erpId;
    }

    public Long getCount() {
        return count;
    }
}
