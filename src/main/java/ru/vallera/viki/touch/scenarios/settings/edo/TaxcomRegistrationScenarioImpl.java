/*
 * Registers the organisation behind the token's certificate through the hub's registerEdx call,
 * showing a spinner while it works. The request is built from the certificate's INN, owner name,
 * thumbprint and body, then completed either with an xml warrant file from the warrant folder or,
 * when that folder is absent, with organisation details looked up by INN through dadataService.
 * Both bridges arrive through callbacks registered in init, so they must be set before
 * executeSynced runs. Every failure along the way ends in the single catch that logs it and shows
 * an error dialog.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Optional;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.utils.BytesUtils;
import ru.vallera.viki.core.scenarios.settings.edo.TaxcomRegistrationScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEdo;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.edo.AbstractEdoPlugin;
import ru.cynelin.edo.Certificate;
import ru.cynelin.edo.CertificateInfo;
import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.start.server.dadata.DaDataBridge;
import ru.cynelin.start.server.dadata.domain.AddressData;
import ru.cynelin.start.server.dadata.domain.Suggestion;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.domain.register_edx.Address;
import ru.cynelin.start.server.hub.domain.register_edx.Person;
import ru.cynelin.start.server.hub.domain.register_edx.RegisterEdxRequestData;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class TaxcomRegistrationScenarioImpl implements TaxcomRegistrationScenario {

	private final Logger log = LoggerFactory.getLogger(getClass());

	private HubServerBridge hub;
	private DaDataBridge dadataService;

	@UI
	private DialogManager dialogs;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, obj -> hub = obj);
		VikiBundleManager.getBeanWhenAvailable(DaDataBridge.class, it -> dadataService = it);
	}

	@Override
	public void executeSynced() {
		try {
			SpinnerEntity spinner = new SpinnerEntity(new TextInfo("Запрос\u00a0данных по\u00a0ИНН"));
			dialogs.showSpinner(spinner);

			Certificate certificate = Rutoken.INSTANCE.getCertificate();
			CertificateInfo certInfo = certificate.getInfo();

			String inn = certInfo.getOwnINN();

			// trimToNull turns blank name parts into null, so an empty first, middle or last name
			// is sent as absent rather than as blank text.
			RegisterEdxRequestData requestData = new RegisterEdxRequestData()
					.setInn(inn)
					.setPerson(
							new Person()
									.setFirstName(StringUtils.trimToNull(certInfo.getFirstName()))
									.setMiddleName(StringUtils.trimToNull(certInfo.getSecondName()))
									.setLastName(StringUtils.trimToNull(certInfo.getLastName()))
					)
					.setCertificate(
							new ru.cynelin.start.server.hub.domain.register_edx.Certificate()
									.setThumbprint(certInfo.getThumbPrint())
									.setBody(certificate.getContent())
					);

			// An existing warrant folder replaces the INN lookup entirely; if no xml child content
			// is returned, the thrown exception lands in the catch below and its message becomes
			// the dialog text.
			if (Files.exists(AbstractEdoPlugin.WARRANT_FOLDER)) {
				requestData.setWarrantContent(
						Optional.ofNullable(BytesUtils.getChildContent(AbstractEdoPlugin.WARRANT_FOLDER, p -> FilenameUtils.isExtension(p.getFileName().toString(), "xml")))
								.orElseThrow(() -> new Exception("Ошибка чтения файла доверенности"))
				);
			} else {
				Suggestion suggestion = dadataService.requestSuggestionByInn(inn);
				if (suggestion == null) {
					throw new CashException(String.format("Данные организации с\u00a0ИНН\u00a0«%s» не\u00a0найдены", inn));
				} else {
					AddressData address = suggestion.getAddressData();
					// The region is the first two characters of the INN, e.g. 7701234567 gives 77;
					// a missing address leaves both the tax office code and the address null.
					requestData.setKpp(suggestion.getKpp())
							.setOgrn(suggestion.getOgrn())
							.setOrgName(suggestion.getShortName())
							.setCodeNo(address != null ? address.getTaxOfficeLegal() : null)
							.setAddress(address != null
									? new Address()
									.setZipCode(address.getPostalCode())
									.setRegion(StringUtils.substring(inn, 0, 2))
									.setCity(address.getCityWithType())
									.setStreet(address.getStreet())
									.setHouse(address.getHouse())
									: null
							);
				}
			}

			spinner.setText("Регистрация в ЭДО");

			hub.registerEdx(requestData);

			// The success dialog appears only after this ten-second pause following registerEdx,
			// and the scenario completes with true only through that dialog's callback.
			ThreadUtils.sleep(Duration.ofSeconds(10));

			dialogs.showDialog(DialogsCommons.getOkThanks("Регистрация в ЭДО", "Регистрация в ЭДО Такском прошла успешно", () -> completeScenario(true)));

		} catch (Exception e) {
			log.error("", e);
			dialogs.showDialog(DialogsEdo.alertWithError("Регистрация в ЭДО", e.getMessage(), this::completeScenarioVoidResult));
		}
	}

}
