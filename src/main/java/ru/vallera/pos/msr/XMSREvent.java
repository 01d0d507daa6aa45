package ru.vallera.pos.msr;

/**
 * Дорожки одной считанной магнитной карты.
 */
public class XMSREvent {

    private final String track1;
    private final String track2;
    private final String track3;
    private final String track4;

    public XMSREvent(String track1, String track2, String track3, String track4) {
        this.track1 = track1;
        this.track2 = track2;
        this.track3 = track3;
        this.track4 = track4;
    }

    public String getTrack1() {
        return track1;
    }

    public String getTrack2() {
        return track2;
    }

    public String getTrack3() {
        return track3;
    }

    public String getTrack4() {
        return track4;
    }
}
