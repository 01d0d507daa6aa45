/*
 * Lets a request object build its own Unirest body from the prepared request and a shared
 * ObjectMapper.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mashape.unirest.request.HttpRequestWithBody;
import com.mashape.unirest.request.body.RequestBodyEntity;

public interface NativeRequest {
    RequestBodyEntity getBody(ObjectMapper objectMapper, HttpRequestWithBody request);
}
