/*
 * Distribution response whose payload is a UtmUpdateResponseData.
 */
package ru.cynelin.start.server.update.domain.utm;

import ru.cynelin.start.server.update.domain.UpdateResponseWithData;

public class UtmUpdateResponse extends UpdateResponseWithData<UtmUpdateResponseData> { }
