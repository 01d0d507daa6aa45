/*
 * Handshake payload that wraps a freshly built set of supported methods and task versions.
 */
package ru.cynelin.start.server.hub.domain.handshake;

import ru.cynelin.domain.BaseRequestData;

class HandshakeRequestData implements BaseRequestData {
    private static final long serialVersionUID = -8582162586500698824L;

    private final CashMethods methods;

    HandshakeRequestData() {
        this.methods = new CashMethods();
    }
}
