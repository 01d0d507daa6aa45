/*
 * Requests one page of the mods list on a relative v3 path, sending the token as a Bearer
 * Authorization header and the page as a query parameter.
 */
package ru.cynelin.start.server.crpt.domain;

import ru.cynelin.domain.BaseRequest;

public class MODListRequest extends BaseRequest<MODListResponse> {

    public MODListRequest(String token, int page) {
        super(MODListResponse.class, String.format("%s/true-api/mods/list", "v3"));
        getHeaderParameters().put("Authorization", "Bearer " + token);
        getQueryParameters().put("page", String.valueOf(page));
    }
}
