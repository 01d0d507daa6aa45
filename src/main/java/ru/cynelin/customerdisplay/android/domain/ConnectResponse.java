/*
 * Connect reply that adds a ConnectData payload to the shared error and message.
 */
package ru.cynelin.customerdisplay.android.domain;

import ru.cynelin.customerdisplay.android.domain.data.ConnectData;

public class ConnectResponse extends BaseResponse {

    private ConnectData data;

    public ConnectData getData() {
        return data;
    }
}
