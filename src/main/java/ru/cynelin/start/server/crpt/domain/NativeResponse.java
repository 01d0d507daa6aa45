/*
 * Lets a response type parse the raw reply text itself through the given ObjectMapper.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public interface NativeResponse {
    <T> T fill(ObjectMapper objectMapper, String response) throws IOException;
}
