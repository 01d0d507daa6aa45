/*
 * Request with no body fields, sent on the "feedback" path and read back as BaseResponse.
 */
package ru.cynelin.customerdisplay.android.domain;

public class FeedbackRequest extends BaseRequest<BaseResponse> {
    public FeedbackRequest() {
        super(BaseResponse.class, "feedback");
    }
}
