/*
 * Binds a scan code to an action identified by a Long guid. The constructor stores the guid and
 * sets LOCK_NONE instead of a kind-specific lock. It is the only constructor, so every instance
 * gets that lock.
 */
package ru.vallera.pos.keyboard.datastruct;

import ru.vallera.pos.keyboard.KeyboardLock;

public class ManualAdvActionKey extends UnmappedKey {

    /**
     * This constant is not read inside this class.
     */
    public static final String KBD_MANUAL_ADV_ACTION = "kbdManualAdvAction";

    private Long actionGuid;

    public ManualAdvActionKey(int scanCode, Long actionGuid) {
        super(scanCode);
        this.actionGuid = actionGuid;
        setKeyboardLock(KeyboardLock.LOCK_NONE);
    }

    public Long getActionGuid() {
        return actionGuid;
    }

    public void setActionGuid(Long actionGuid) {
        this.actionGuid = actionGuid;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [scanCode=" + getScanCode() + ", actionGuid='" + actionGuid + "']";
    }

}
