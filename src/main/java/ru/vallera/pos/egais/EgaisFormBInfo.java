package ru.vallera.pos.egais;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Form B registration of a waybill (FORM2REGINFO): its reg id and the form B id of every
 * position, keyed by position identity.
 */
public class EgaisFormBInfo extends Document implements Comparable<EgaisFormBInfo> {

    private final FullEgaisHead fullEgaisHead;
    private String WBRegId;
    private Map<String, String> positions = new HashMap<>();

    public EgaisFormBInfo(DocId url, FullEgaisHead fullEgaisHead) {
        super(url);
        this.fullEgaisHead = fullEgaisHead;
    }

    public EgaisHead getHead() {
        return fullEgaisHead.getHead();
    }

    public FullEgaisHead getFullEgaisHead() {
        return fullEgaisHead;
    }

    public String getWBRegId() {
        return WBRegId;
    }

    public void setWBRegId(String WBRegId) {
        this.WBRegId = WBRegId;
    }

    /**
     * Position identity to form B reg id.
     */
    public Map<String, String> getPositions() {
        return positions;
    }

    public void setPositions(Map<String, String> positions) {
        this.positions = positions;
    }

    /**
     * The waybill date of the head.
     */
    @Override
    public LocalDateTime getProcessDate() {
        return getHead().getDate();
    }

    /**
     * Reg ids are issued in increasing order, so the larger reg id is the more recent form; a
     * missing reg id is the oldest.
     */
    @Override
    public int compareTo(EgaisFormBInfo o) {
        return StringUtils.compare(WBRegId, o.WBRegId);
    }

    @Override
    public String toString() {
        return "EgaisFormBInfo{" +
                "WBRegId='" + WBRegId + '\'' +
                ", head=" + fullEgaisHead +
                ", url=" + (getUrl() != null ? getUrl().getUrl() : null) +
                '}';
    }
}
