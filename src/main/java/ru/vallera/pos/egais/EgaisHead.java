package ru.vallera.pos.egais;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Objects;

/**
 * Short head of a waybill or of its form B, used to pair the two: consignee, shipper, date,
 * number and number of positions. The version is kept for information only and is not compared,
 * since a form B carries no waybill version.
 */
public class EgaisHead {

    private final String consigneeRegId;
    private final String shipperRegId;
    private final LocalDateTime date;
    private final String number;
    private final int positionCount;
    private final int version;

    public EgaisHead(String consigneeRegId, String shipperRegId, LocalDateTime date, String number, int positionCount, int version) {
        this.consigneeRegId = consigneeRegId;
        this.shipperRegId = shipperRegId;
        this.date = date;
        this.number = number;
        this.positionCount = positionCount;
        this.version = version;
    }

    public String getConsigneeRegId() {
        return consigneeRegId;
    }

    public String getShipperRegId() {
        return shipperRegId;
    }

    public LocalDateTime getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Only the day of the date counts: a waybill dated 10.03 10:00 and its form B dated 10.03 00:00
     * have equal heads.
     */
    private LocalDate day() {
        return date != null ? date.toLocalDate() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EgaisHead)) return false;
        EgaisHead that = (EgaisHead) o;
        return positionCount == that.positionCount
                && Objects.equals(consigneeRegId, that.consigneeRegId)
                && Objects.equals(shipperRegId, that.shipperRegId)
                && Objects.equals(day(), that.day())
                && Objects.equals(number, that.number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(consigneeRegId, shipperRegId, day(), number, positionCount);
    }

    @Override
    public String toString() {
        return "EgaisHead{" +
                "consignee='" + consigneeRegId + '\'' +
                ", shipper='" + shipperRegId + '\'' +
                ", date=" + date +
                ", number='" + number + '\'' +
                ", positions=" + positionCount +
                ", version=" + version +
                '}';
    }
}
