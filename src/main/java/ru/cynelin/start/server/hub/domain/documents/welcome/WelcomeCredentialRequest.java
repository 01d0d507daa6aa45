/*
 * Hub request for the WELCOME_CREDENTIAL method, answered by WelcomeCredentialResponse, with no
 * data payload.
 */
package ru.cynelin.start.server.hub.domain.documents.welcome;

import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class WelcomeCredentialRequest extends BaseRequest<WelcomeCredentialResponse> {

  /**
   * The uuid is read from the license settings at construction time, so those settings must be
   * available first.
   */
  public WelcomeCredentialRequest() {
    super(WelcomeCredentialResponse.class, HubMethodMapping.WELCOME_CREDENTIAL,
        SettingsManager.getSettings(LicenseSettings.class).getUUID());
  }
}
