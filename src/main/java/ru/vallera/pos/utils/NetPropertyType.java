package ru.vallera.pos.utils;

/**
 * Параметры сети IPv4.
 */
public enum NetPropertyType {
    IP_ADDRESS,
    SUBNET_MASK,
    GATEWAY_IP_ADDRESS,
    PRIMARY_DNS,
    SECONDARY_DNS
}
