/*
 * Builds the payload for adding one line to a check from a goods position, a final total or a
 * correction. Each public constructor chains to the private one, which fixes the response type and
 * the string "AddGoods", and then fills only the fields its case needs. Fields left untouched keep
 * Java defaults, or 4 for the payment form. For a goods position the constructor copies the basic
 * values, then customs data, agent requisites, marking data and the product type code. It calls
 * fillIndustryRequisite only for marked goods when info.useFfd12() is true.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.fiscalprinter.OfdRequisite;
import ru.vallera.pos.fiscalprinter.agents.AgentType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Goods;
import ru.vallera.pos.fiscalprinter.mercury.MercuryInfo;
import ru.vallera.pos.fiscalprinter.mercury.commands.Request;
import ru.vallera.pos.fiscalprinter.mercury.commands.Response;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.Agent;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.IndustryAttribute;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.McInfo;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.BytesUtils;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.GoodsType;

public class AddGoodsRequest extends Request<Response> {

	@JsonIgnore
	private final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);

	private String nomenclatureCode;
	private byte[] markingCode;
	private McInfo mcInfo;
	private String productName;
	private long qty;
	private long measureUnit;
	private long section;
	private int taxCode;
	/**
	 * Starts at 4; the total constructor keeps it, and the other two overwrite it.
	 */
	private int paymentFormCode = 4;
	private int productTypeCode;
	private String countryOfOrigin;
	private String customsDeclaration;
	private String additionalAttribute;
	private long price;
	private long sum;
	private Long exciseAmount;
	private Agent agent;
	private List<IndustryAttribute> industryAttribute;

	private AddGoodsRequest() {
		super(Response.class, "AddGoods");
	}

	/**
	 * Конструктор запроса на добавление товара в чек.
	 */
	public AddGoodsRequest(Check check, Goods position, MercuryInfo info) {
		this();

		// Минимальные параметры
		this.productName = position.getName();
		// The long literal makes this long arithmetic; a quant of 1000 becomes 10000, the value
		// the other two constructors set directly.
		this.qty = position.getQuant() * 10L;
		this.measureUnit = position.getTag2108();
		this.taxCode = position.getTax().getIndex();

		this.paymentFormCode = check.getSettlementType().getValue();

		// Страна происхождения, таможенная декларация и акциз
		if (check.getLegalEntityInn() != null) {
			this.countryOfOrigin = position.getOriginCountryCode();
			this.customsDeclaration = position.getCustomEntryNum();
			this.exciseAmount = position.getExciseDuty();
		}

		this.price = position.getEndPricePerUnit();
		this.sum = position.getEndPositionPrice();

		// агентские реквизиты
		if (position.getPaymentAgent() != null) {
			AgentType pAgentType = position.getPaymentAgent().getType();
			Map<OfdRequisite, String> reqList = position.getPaymentAgent().getRequisites();
			this.agent = new Agent();
			this.agent.setCode(pAgentType.getMercuryId());
			// платежный агент
			if (pAgentType.getMercuryId() == 0 || pAgentType.getMercuryId() == 1) {
				this.agent.setPayingOp(reqList.get(OfdRequisite.AGENT_OPERATION));
				this.agent.setTransfName(reqList.get(OfdRequisite.OPERATOR_NAME));
				this.agent.setTransfINN(reqList.get(OfdRequisite.OPERATOR_INN));
				this.agent.setTransfAddress(reqList.get(OfdRequisite.OPERATOR_ADDRESS));
				this.agent.setTransfPhone(new String[] {reqList.get(OfdRequisite.OPERATOR_PHONE)});
			}
			// оператор по приему платежей
			if (pAgentType.getMercuryId() == 2 || pAgentType.getMercuryId() == 3) {
				this.agent.setOperatorPhone(new String[] {reqList.get(OfdRequisite.OPERATOR_PAY_PHONE)});
			}
			// телефоны агента и поставщика, наименование поставщика
			if (pAgentType.getMercuryId() == 0 || pAgentType.getMercuryId() == 1 ||
					pAgentType.getMercuryId() == 2 || pAgentType.getMercuryId() == 3) {
				this.agent.setPayingPhone(new String[] {reqList.get(OfdRequisite.AGENT_PHONE)});
				this.agent.setSupplierPhone(new String[] {reqList.get(OfdRequisite.SUPPLIER_PHONE)});
				this.agent.setSupplierName(position.getPaymentAgent().getName());
			}
			// поставщик
			this.agent.setSupplierINN(reqList.get(OfdRequisite.SUPPLIER_INN));
		}

		String barcode = position.getExcise();
		// маркированный товар
		if (position.goodIsMarked()) {
			if (info.useFfd12()) {
				mcInfo = new McInfo(position, check.getType().isSale());
				fillIndustryRequisite(info, position);
			} else {
				nomenclatureCode = barcode;
				additionalAttribute = position.getPartialMarkCodeDataMrk();
			}
		}
		// Обработка поддержки атрибутов для товара.
		if (info.getFfdVersion().isSupported(position.getGoodsAttribute().getFfdVersion())) {
			productTypeCode = position.getGoodsAttribute().getTagValue();
		} else {
			productTypeCode = ((position.getExcise() != null) ? GoodsAttribute.EXCISE_PRODUCT: GoodsAttribute.PIECE_PRODUCT).getTagValue();
		}
	}

	@JsonIgnore
	private void fillIndustryRequisite(MercuryInfo info, Goods position) {
		IndustryAttribute attribute = null;
		// режим упрощенной маркировки (только для реализации)
		if (position.isCanSimpleModeSale() && StringUtils.length(position.getExcise()) == 14) {
			if (BytesUtils.hasBit(info.getAddWorkMode(), 5) || cashSettings.isFoodService()) {
				attribute = IndustryAttribute.createSimpleModeSale(position.getTag2108(), position.getCrptProductGroup());
			}
		}
		// Есть идентификатор и время запроса
		else if (ObjectUtils.allNotNull(position.getReqId(), position.getReqTimestamp())) {
			attribute = IndustryAttribute.createMarkedModeSale(position);
		}
		// Пиво
		else if (position.needBeerAttribute()) {
			attribute = IndustryAttribute.createAlco();
		}
		// Меха
		else if (position.getGoodsType() == GoodsType.FURS) {
			attribute = IndustryAttribute.createFurs();
		}

		// With no match the field stays null; a match becomes a one-element list.
		industryAttribute = Optional.ofNullable(attribute).map(Collections::singletonList).orElse(null);
	}


	/**
	 * Конструктор запроса на добавление в чек итого суммы.
	 */
	public AddGoodsRequest(Long checkSumEnd) {
		// Builds a total line: qty 10000, tax code 1, and price and sum equal to checkSumEnd.
		// checkSumEnd must not be null, because it is unboxed into long fields. The payment form
		// stays 4 and the product type code stays 0.
		this();
		this.productName = "ИТОГО";
		this.qty = 10000;
		this.taxCode = 1;
		this.price = checkSumEnd;
		this.sum = checkSumEnd;
	}

	/**
	 * Конструктор запроса на добавление в чек позиции коррекции.
	 */
	public AddGoodsRequest(Correction correction) {
		// Builds a correction line whose price and sum are the correction total, with full
		// settlement and the piece product type.
		this();
		this.productName = "Коррекция";
		this.qty = 10000;
		this.taxCode = correction.getTax().getIndex();
		this.paymentFormCode = SettlementType.FULL.getValue();
		this.productTypeCode = GoodsAttribute.PIECE_PRODUCT.getTagValue();
		this.price = correction.getTotal();
		this.sum = correction.getTotal();
	}
}
