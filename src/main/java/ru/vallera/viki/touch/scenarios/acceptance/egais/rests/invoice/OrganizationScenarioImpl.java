/*
 * Collects a consignee organisation's details in a card dialog and ends the scenario with them as
 * an EgaisProducer. The dialog can be pre-filled from a passed-in producer, from a registry lookup
 * once twelve digits of the client reg id are typed, or from a search scenario. Picking a
 * consignee type rewires the INN rules and shows or hides the INN/KPP fields. After a search, the
 * dialog is rebuilt from scratch through executeSynced, so the field members always point at the
 * controls of the dialog currently shown. The DAO arrives asynchronously from init and is needed
 * by both the lookup and the search.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.invoice;

import static org.apache.commons.lang3.StringUtils.length;
import static ru.vallera.pos.egais.rests.EgaisProducerType.FL;
import static ru.vallera.pos.egais.rests.EgaisProducerType.TS;
import static ru.vallera.pos.egais.rests.EgaisProducerType.UL;

import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisProducerType;
import ru.vallera.pos.egais.rests.EgaisRestsDAO;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.return_to_shipper.OrganizationScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.OrganizationSearchScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.validators.InnValidator;
import ru.cynelin.utils.validators.Validators;

public class OrganizationScenarioImpl implements OrganizationScenario {

	private EgaisRestsDAO egaisRestsDAO;
	private CardDialogEntity entity;

	private CardInput clientRegId;
	private CardInput fullName;
	private CardInput inn;
	private CardInput kpp;
	private CardInput country;
	private CardInput region;
	private CardInput address;
	private CardDropdown<EgaisProducerType> consigneeType;

	private EgaisProducer consignee;

	@UI
	private DialogManager dialogs;
	@UI
	private AcceptancePlaceManager egaisManager;
	@Use
	private OrganizationSearchScenario searchScenario;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, b -> egaisRestsDAO = b.getRestsDAO());
	}

	@Override
	public void executeSynced(EgaisProducer consignee) {
		this.consignee = consignee;

		entity = new CardDialogEntity(new CardDialogInfo()
				.setAdditionalStyle("-rests")
				.setHeader(V.L("Egais.Return.Consignee.Header"))
				)
			.setCloseAction(new DialogServerAction(this::completeScenarioVoidResult))
			.setLeftAction(new DialogServerAction(new DialogActionInfo()
					.setSkin(UISkins.BUTTON_WHITE)
					.setText(V.L("Acceptance.Search")), () -> searchConsignee(UL, FL, TS)))
			.setRightAction(new DialogServerAction(
					new DialogActionInfo()
						.setSkin(UISkins.BUTTON_BLUE)
						.setText(V.L("Common.Buttons.Save")),
						this::saveConsignee, false));

		clientRegId = new CardInput(V.L("Egais.Return.Consignee.ClientRegId"), KeyboardFactory.integerKeyboard(12))
				.required().init(consignee != null ? consignee.getClientRegId() : null).setOnChangeValue(this::fillIfFound);
		clientRegId.getValidator().and(s -> length(s) == 12,
				V.L("Egais.Return.Consignee.ClientRegId.Forbidden"));

		// The type is read once here, so the keyboard length and the validators built below follow
		// the initial type; later type changes are handled by the listener further down.
		EgaisProducerType type = consignee != null ? consignee.getType() : null;
		consigneeType = new CardDropdown<>(V.L("Egais.Return.Consignee.Type"), createConsigneeTypesOptions(EnumSet.allOf(EgaisProducerType.class))).required().init(type);
		fullName = new CardInput(V.L("Common.Title"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU))
				.required().init(consignee != null ? consignee.getFullName() : null);
		// An individual (FL) INN has 12 digits, and every other type has 10.
		inn = new CardInput(V.L("Common.Inn"), KeyboardFactory.integerKeyboard(type == FL ? 12 :
				10)).required().init(consignee != null ? consignee.getInn() : null);
		inn.getValidator().and(s -> type == FL ? InnValidator.validateIndividual(s) : InnValidator.validateCompany(s),
				V.L("Egais.Return.Consignee.INN.Error"));

		kpp = new CardInput(V.L("Common.Kpp"), KeyboardFactory.integerKeyboard(9))
				.required().init(consignee != null ? consignee.getKpp() : null).setVisible(type == UL);
		kpp.getValidator().and(Validators::kpp, V.L("Egais.Return.Consignee.KPP.Error"));

		CardGroup inn_kpp = new CardGroup(CardGroup.Type.FLOW).addItems(inn, kpp);

		country = new CardInput(V.L("Egais.Return.Consignee.Country"), KeyboardFactory.integerKeyboard(3))
				.init(consignee != null ? consignee.getCountry() : null).required();
		country.getValidator().and(s -> length(s) == 3, V.L("Egais.Return.Consignee.Country.Forbidden"));

		region = new CardInput(V.L("Egais.Return.Consignee.Region"), KeyboardFactory.integerKeyboard(2))
				.init(consignee != null ? consignee.getRegionCode() : null).required();
		region.getValidator().and(s -> length(s) == 2, V.L("Egais.Return.Consignee.Region.Forbidden"));

		CardGroup coutry_region = new CardGroup(CardGroup.Type.FLOW).addItems(country, region);

		address = new CardInput(V.L("Common.Address"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU))
				.init(consignee != null ? consignee.getAddress() : null);

		entity.addItems(clientRegId, consigneeType, fullName, inn_kpp, coutry_region, address);

		// Swaps the INN rule for the new type. The old validators are cleared first so checks from
		// the earlier type do not pile up. For example, switching to FL limits input to 12 digits
		// and applies the individual-INN check. TS hides the whole INN/KPP group.
		consigneeType.setOnChangeValue(newValue -> {
			inn.getValidator().clearForce();
			inn.required().getValidator().and(s -> newValue == FL ? InnValidator.validateIndividual(s) : InnValidator.validateCompany(s),
					V.L("Egais.Return.Consignee.INN.Error"));
			inn.getKeyboard().getAccumulator().getInputValidator().clearForce().and(Validators.stringLengthValidator(newValue == FL
					? 12 : 10));

			inn_kpp.setVisible(newValue == UL || newValue == FL);
			kpp.setVisible(newValue == UL);
		});

		dialogs.showDialog(entity);
	}

	/**
	 * Lengths of 0–1 clear the form, and 12 triggers a lookup. Lengths of 2–11 leave the fields
	 * untouched. For example, deleting down to "0" clears everything, while "0123" changes
	 * nothing.
	 */
	private void fillIfFound(String clientRegId) {
		if (length(clientRegId) < 2) {
			clear();
		}
		else if (length(clientRegId) == 12) {
			EgaisProducer producer = egaisRestsDAO.getProducerByRegId(clientRegId);
			if (producer == null) {
				// An unknown reg id blanks the fields, so values filled in from an earlier match
				// do not remain.
				clear();
			}
			else {
				fullName.setInputValue(producer.getFullName());
				inn.setInputValue(producer.getInn());
				kpp.setInputValue(producer.getKpp());
				country.setInputValue(producer.getCountry());
				region.setInputValue(producer.getRegionCode());
				address.setInputValue(producer.getAddress());
				consigneeType.setInputValue(producer.getType());
			}
		}
	}

	private void clear() {
		fullName.setInputValue(null);
		inn.setInputValue(null);
		kpp.setInputValue(null);
		country.setInputValue(null);
		region.setInputValue(null);
		address.setInputValue(null);
		consigneeType.setInputValue(null);
	}

	private List<CardDropdownOption<EgaisProducerType>> createConsigneeTypesOptions(EnumSet<EgaisProducerType> egaisProducerTypes) {
		return egaisProducerTypes.stream().map(type -> new CardDropdownOption<>(type.getDescription(), type)).collect(Collectors.toList());
	}

	private void searchConsignee(EgaisProducerType... types) {
		// Runs the search scenario limited to the given types, here all three. An empty result is
		// treated as a cancel.
		String clientRegId = searchScenario.runWith(types).orElse(null);

		if (clientRegId != null) {
			// Reloads the producer from the DAO, rebuilds the dialog around it, and then tries to
			// save straight away. If the fields fail validation, the rebuilt dialog stays open for
			// editing.
			consignee = egaisRestsDAO.getProducerByRegId(clientRegId);
			backToDialog();
			saveConsignee();
		}
		else {
			// On cancel, the dialog is rebuilt with the consignee that was held before the search.
			backToDialog();
		}
	}

	private void backToDialog() {
		// Shows the acceptance place again before re-creating the dialog.
		egaisManager.show();
		executeSynced(consignee);
	}

	private void saveConsignee() {
		// Completes only when every dialog item validates; otherwise nothing happens and the
		// dialog stays open.
		if (CardValidator.valid(entity.getItems())) {
			completeScenario(getResult());
		}
	}

	private EgaisProducer getResult() {
		return new EgaisProducer()
				.setType(consigneeType.getResult())
				.setClientRegId(clientRegId.getResult())
				.setInn(inn.getResult())
				.setKpp(kpp.getResult())
				.setFullName(fullName.getResult())
				.setCountry(StringUtils.trimToNull(country.getResult()))
				.setRegionCode(StringUtils.trimToNull(region.getResult()))
				.setAddress(StringUtils.trimToNull(address.getResult()));
	}
}
