/*
 * Update-check response whose payload is a single UpdateResponseData describing the offered
 * update.
 */
package ru.cynelin.start.server.update.domain.notification;

import ru.cynelin.start.server.update.domain.UpdateResponseData;
import ru.cynelin.start.server.update.domain.UpdateResponseWithData;

public class UpdateNotificationResponse extends UpdateResponseWithData<UpdateResponseData> { }
