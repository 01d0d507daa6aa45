/*
 * Names four request kinds: product insert and clear, log publishing and VNC requests.
 */
package ru.cynelin.start.server.kontur_market.data;

public enum RequestDataType {
    insert_products,
    clear_products,
    publish_log,
    request_vnc;
}
