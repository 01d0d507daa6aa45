/*
 * Hardware module contract: request a long key for a PIN, report whether activation succeeded, and
 * cancel a pending request.
 */
package ru.cynelin.start.server.integration;

import ru.vallera.pos.HardwareModule;

public interface CynelinIntegration extends HardwareModule {
    String requestLongKey(String pin);

    void activationNotification(String pin, String key, boolean success);

    void cancelRequest();
}
