/*
 * Snapshot of a cash register's registry state: whether it was cleared by license, whether
 * registry data was received, the cash status, and the time of that receipt. The constructor
 * stamps the current time, and setReceivedDate can move it later. getLocalizedState reads the
 * flags, status and time to build a one-line status text.
 */
package ru.vallera.pos.registry;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ru.vallera.pos.localization.CoreResBundle;
import ru.vallera.wsclient.cash.manager.CashStatus;

public class RegistryInfo {
    boolean clearedByLicense = false;
    boolean received = false;
    Calendar receivedDate;
    CashStatus status;

    public RegistryInfo(boolean clearedByLicense, boolean received, CashStatus status) {
        this.clearedByLicense = clearedByLicense;
        this.received = received;
        this.status = status;
        // The Calendar is created once and then changed only in place, so a reference taken from
        // getReceivedDate sees later changes.
        receivedDate = Calendar.getInstance();
    }

    public boolean isClearedByLicense() {
        return clearedByLicense;
    }

    public void setClearedByLicense(boolean clearedByLicense) {
        this.clearedByLicense = clearedByLicense;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public Calendar getReceivedDate() {
        return receivedDate;
    }

    /**
     * Takes epoch milliseconds and changes the existing Calendar instead of replacing it.
     */
    public void setReceivedDate(long receivedDate) {
        this.receivedDate.setTimeInMillis(receivedDate);
    }

    public CashStatus getStatus() {
        return status;
    }

    public String getLocalizedState() {
        StringBuilder message = new StringBuilder(CoreResBundle.getStringCommon("SERVER_MODULE_REGISTER")).append(" ");
        // Order matters: the cleared checks come first, so a cleared ACTIVE register shows the
        // no-license note, not the date. Example: cleared=false, received=true, ACTIVE gives the
        // prefix, a space and the date in brackets. Any status other than ACTIVE or CLOSED_DOWN
        // gives only the prefix and a trailing space.
        if (isClearedByLicense() && getStatus() == CashStatus.ACTIVE) {
            message.append("(").append(CoreResBundle.getStringCommon("NO_LICENSE")).append(")");
        } else if (isClearedByLicense() && getStatus() == CashStatus.CLOSED_DOWN) {
            message.append("(").append(CoreResBundle.getStringCommon("CASH_IS_CLOSED_DOWN")).append(")");
        } else if (isReceived() && getStatus() == CashStatus.ACTIVE) {
            // A new formatter is built on each call. It uses the default locale, so day and month
            // names follow the JVM locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
            message.append("(").append(dateFormat.format(getReceivedDate().getTime())).append(")");
        }
        return message.toString();
    }
}
