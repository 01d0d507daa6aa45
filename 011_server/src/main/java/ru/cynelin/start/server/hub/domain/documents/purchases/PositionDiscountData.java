package ru.cynelin.start.server.hub.domain.documents.purchases;

/**
 * A discount applied to a purchase position, as sent to the hub: the remote id of the discount
 * and its sum in kopecks.
 */
public class PositionDiscountData {
    private String remId;
    private Long sum;

    public String getRemId() {
        return remId;
    }

    public void setRemId(String remId) {
        this.remId = remId;
    }

    public Long getSum() {
        return sum;
    }

    public void setSum(Long sum) {
        this.sum = sum;
    }
}
