/*
 * Root of the state DTOs sent over GWT RPC, whose default toString prints only the simple name of
 * the runtime class.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Базовый класс для всех состояний
 */
public abstract class Info implements IsSerializable {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
