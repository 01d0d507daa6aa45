/*
 * Request sent on the "cashboxBlocked" path. It carries a caller-supplied title and description,
 * which are stored exactly as given, null included.
 */
package ru.cynelin.customerdisplay.android.domain;

public class OutOfServiceRequest extends BaseRequest<BaseResponse> {
    private final String title;
    private final String description;

    public OutOfServiceRequest(String title, String description) {
        super(BaseResponse.class, "cashboxBlocked");
        this.title = title;
        this.description = description;
    }
}
