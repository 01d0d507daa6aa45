/*
 * Callbacks for connection lifecycle and traffic events: open, close, connect, disconnect,
 * outgoing and incoming.
 */
package ru.cynelin.start.server.erp;

public interface StatusListener {
    void onOpen();
    void onClose();
    void onConnect();
    void onDisconnect();
    void onOutgoing();
    void onIncoming();
}
