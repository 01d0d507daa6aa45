package ru.vallera.pos.fiscalprinter.mercury.mapper;

/**
 * JSON mapping of Mercury requests and replies. It keeps the settings of the server mapper: fields
 * of any visibility, nulls left out unless a field says otherwise (as sessionKey does), unknown
 * reply properties ignored, java.time values as ISO text.
 */
public class DefaultServerMapper extends ru.cynelin.start.server.DefaultServerMapper {
}
