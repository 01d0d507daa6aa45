package ru.cynelin.start.server.hub.domain.documents.purchases;

/**
 * A discount applied to a purchase position, as sent to the hub: the guid of the advertising action
 * and its sum in kopecks.
 */
public class PositionDiscountData {
    private Long remId;
    private Long sum;

    public Long getRemId() {
        return remId;
    }

    public void setRemId(Long remId) {
        this.remId = remId;
    }

    public Long getSum() {
        return sum;
    }

    public void setSum(Long sum) {
        this.sum = sum;
    }
}
