/*
 * Request with no body fields that is sent on the "advertising" path and read back as a plain
 * BaseResponse.
 */
package ru.cynelin.customerdisplay.android.domain;

public class AdvertisingRequest extends BaseRequest<BaseResponse> {
    public AdvertisingRequest() {
        super(BaseResponse.class, "advertising");
    }
}
