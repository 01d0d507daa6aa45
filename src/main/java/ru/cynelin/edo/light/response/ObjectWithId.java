/*
 * Response object that carries only a string id, read through one getter.
 */
package ru.cynelin.edo.light.response;

public class ObjectWithId extends BaseResponse {

    private String id;

    public String getId() {
        return id;
    }
}
