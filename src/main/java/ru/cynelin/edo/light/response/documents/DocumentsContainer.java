/*
 * One page of document flows, with a flag that tells whether another page follows.
 */
package ru.cynelin.edo.light.response.documents;

import java.util.List;

import ru.cynelin.edo.light.response.BaseResponse;

public class DocumentsContainer extends BaseResponse {

    private List<DocFlow> items;

    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean hasNextPage;

    public List<DocFlow> getItems() {
        return items;
    }

    public void setItems(List<DocFlow> items) {
        this.items = items;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
