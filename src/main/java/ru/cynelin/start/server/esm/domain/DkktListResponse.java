/*
 * Adds the list of KKTs to the common error fields; kkt stays null until it is set.
 */
package ru.cynelin.start.server.esm.domain;

import java.util.List;

public class DkktListResponse extends EsmErrorResponse {
    private List<DkktInfo> kkt;

    public List<DkktInfo> getKkt() {
        return kkt;
    }

    public void setKkt(List<DkktInfo> kkt) {
        this.kkt = kkt;
    }
}
