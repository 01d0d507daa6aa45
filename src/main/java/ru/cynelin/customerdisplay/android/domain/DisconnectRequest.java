/*
 * Request with no body fields, sent on the "disconnect" path and read back as BaseResponse.
 */
package ru.cynelin.customerdisplay.android.domain;

public class DisconnectRequest extends BaseRequest<BaseResponse> {
    public DisconnectRequest() {
        super(BaseResponse.class, "disconnect");
    }
}
