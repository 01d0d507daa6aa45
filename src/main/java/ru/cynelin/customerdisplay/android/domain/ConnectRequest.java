/*
 * Request sent on the "connect" path; its reply is parsed as ConnectResponse.
 */
package ru.cynelin.customerdisplay.android.domain;

public class ConnectRequest extends BaseRequest<ConnectResponse> {
    public ConnectRequest() {
        super(ConnectResponse.class, "connect");
    }
}
