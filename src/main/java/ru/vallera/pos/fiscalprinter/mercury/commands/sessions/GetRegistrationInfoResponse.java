/*
 * Response holding a registration flag and a RegistrationInfo object; when never set, the flag
 * reads false and the object reads null.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.RegistrationInfo;

/**
 * Ответ на запрос о параметрах регистрации
 */
public class GetRegistrationInfoResponse extends Response {
	private boolean isRegistered;
	private RegistrationInfo registrationInfo;

	public boolean isRegistered() {
		return isRegistered;
	}

	public RegistrationInfo getRegistrationInfo() {
		return registrationInfo;
	}
}
