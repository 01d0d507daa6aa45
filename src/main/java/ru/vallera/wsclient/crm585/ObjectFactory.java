package ru.vallera.wsclient.crm585;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the ru.vallera.wsclient.crm585 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ZfmCrmLoyGftAct
	 */
	public ZfmCrmLoyGftAct createZfmCrmLoyGftAct() {
		// Each method here returns a new instance with every field null. List properties start
		// empty because their getters create the list on first call. Nothing is shared between
		// calls.
		return new ZfmCrmLoyGftAct();
	}

	/**
	 * Create a new XmlGetLoyCardInfoOutput
	 */
	public XmlGetLoyCardInfoOutput createXmlGetLoyCardInfoOutput() {
		// The card info response is created empty like the rest, so its required elements are
		// unset until filled.
		return new XmlGetLoyCardInfoOutput();
	}

	/**
	 * Create a new ZstCrdCrmLoyCpChkIn
	 */
	public ZstCrdCrmLoyCpChkIn createZstCrdCrmLoyCpChkIn() {
		return new ZstCrdCrmLoyCpChkIn();
	}

	/**
	 * Create a new XmlCampaignIdHolder
	 */
	public XmlCampaignIdHolder createXmlCampaignIdHolder() {
		// A holder for one campaign id, meant for the list returned by
		// XmlCampaignIdsList.getCampaignIds().
		return new XmlCampaignIdHolder();
	}

	/**
	 * Create a new XmlChargeOffBonusesOutput
	 */
	public XmlChargeOffBonusesOutput createXmlChargeOffBonusesOutput() {
		return new XmlChargeOffBonusesOutput();
	}

	/**
	 * Create a new ZfmCrmLoyCpChk
	 */
	public ZfmCrmLoyCpChk createZfmCrmLoyCpChk() {
		return new ZfmCrmLoyCpChk();
	}

	/**
	 * Create a new ZfmCrmLoyGftStn
	 */
	public ZfmCrmLoyGftStn createZfmCrmLoyGftStn() {
		return new ZfmCrmLoyGftStn();
	}

	/**
	 * Create a new ZstCrdCrmLoyGftActIn
	 */
	public ZstCrdCrmLoyGftActIn createZstCrdCrmLoyGftActIn() {
		return new ZstCrdCrmLoyGftActIn();
	}

	/**
	 * Create a new ZfmCrmLoyGftRedResponse
	 */
	public ZfmCrmLoyGftRedResponse createZfmCrmLoyGftRedResponse() {
		return new ZfmCrmLoyGftRedResponse();
	}

	/**
	 * Create a new ZstRecHCrmLoyCpRed
	 */
	public ZstRecHCrmLoyCpRed createZstRecHCrmLoyCpRed() {
		return new ZstRecHCrmLoyCpRed();
	}

	/**
	 * Create a new ZstMshLoyGftStnRedIn
	 */
	public ZstMshLoyGftStnRedIn createZstMshLoyGftStnRedIn() {
		return new ZstMshLoyGftStnRedIn();
	}

	/**
	 * Create a new ZfmCrmLoyGftStnRed
	 */
	public ZfmCrmLoyGftStnRed createZfmCrmLoyGftStnRed() {
		return new ZfmCrmLoyGftStnRed();
	}

	/**
	 * Create a new ZstMshCrmLoyGftRed
	 */
	public ZstMshCrmLoyGftRed createZstMshCrmLoyGftRed() {
		return new ZstMshCrmLoyGftRed();
	}

	/**
	 * Create a new XmlCardOutInfo
	 */
	public XmlCardOutInfo createXmlCardOutInfo() {
		return new XmlCardOutInfo();
	}

	/**
	 * Create a new XmlChangeLoyCardOutput
	 */
	public XmlChangeLoyCardOutput createXmlChangeLoyCardOutput() {
		return new XmlChangeLoyCardOutput();
	}

	/**
	 * Create a new XmlChargeOffBonusesInput
	 */
	public XmlChargeOffBonusesInput createXmlChargeOffBonusesInput() {
		// An input with no fields set is still a valid object; any element left null is simply
		// omitted when the request is marshalled.
		return new XmlChargeOffBonusesInput();
	}

	/**
	 * Create a new ZstCrdCrmLoyGftRed
	 */
	public ZstCrdCrmLoyGftRed createZstCrdCrmLoyGftRed() {
		return new ZstCrdCrmLoyGftRed();
	}

	/**
	 * Create a new ZfmCrmLoyCpStnRedResponse
	 */
	public ZfmCrmLoyCpStnRedResponse createZfmCrmLoyCpStnRedResponse() {
		return new ZfmCrmLoyCpStnRedResponse();
	}

	/**
	 * Create a new XmlProcessingMessagesList
	 */
	public XmlProcessingMessagesList createXmlProcessingMessagesList() {
		// The processing message list is the type behind the EtErrorList element of the activation
		// response.
		return new XmlProcessingMessagesList();
	}

	/**
	 * Create a new XmlCancelChargeBonusesCardInInfo
	 */
	public XmlCancelChargeBonusesCardInInfo createXmlCancelChargeBonusesCardInInfo() {
		// The card block for cancelling a bonus charge carries only the card number, sent as
		// ExtId.
		return new XmlCancelChargeBonusesCardInInfo();
	}

	/**
	 * Create a new ZfmCrmLoyGftStnResponse
	 */
	public ZfmCrmLoyGftStnResponse createZfmCrmLoyGftStnResponse() {
		return new ZfmCrmLoyGftStnResponse();
	}

	/**
	 * Create a new XmlDynamicAttribute
	 */
	public XmlDynamicAttribute createXmlDynamicAttribute() {
		return new XmlDynamicAttribute();
	}

	/**
	 * Create a new XmlReceipt
	 */
	public XmlReceipt createXmlReceipt() {
		return new XmlReceipt();
	}

	/**
	 * Create a new XmlChangeLoyCardInput
	 */
	public XmlChangeLoyCardInput createXmlChangeLoyCardInput() {
		return new XmlChangeLoyCardInput();
	}

	/**
	 * Create a new XmlMembershipProgramStatus
	 */
	public XmlMembershipProgramStatus createXmlMembershipProgramStatus() {
		return new XmlMembershipProgramStatus();
	}

	/**
	 * Create a new XmlChargeBonusesCancelledInfo
	 */
	public XmlChargeBonusesCancelledInfo createXmlChargeBonusesCancelledInfo() {
		return new XmlChargeBonusesCancelledInfo();
	}

	/**
	 * Create a new XmlChargeBonusesMembershipInInfo
	 */
	public XmlChargeBonusesMembershipInInfo createXmlChargeBonusesMembershipInInfo() {
		return new XmlChargeBonusesMembershipInInfo();
	}

	/**
	 * Create a new ZstCrdCrmLoyCpRed
	 */
	public ZstCrdCrmLoyCpRed createZstCrdCrmLoyCpRed() {
		return new ZstCrdCrmLoyCpRed();
	}

	/**
	 * Create a new XmlPosition
	 */
	public XmlPosition createXmlPosition() {
		return new XmlPosition();
	}

	/**
	 * Create a new XmlChargeBonusesCardInInfo
	 */
	public XmlChargeBonusesCardInInfo createXmlChargeBonusesCardInInfo() {
		return new XmlChargeBonusesCardInInfo();
	}

	/**
	 * Create a new XmlLoyaltyProgram
	 */
	public XmlLoyaltyProgram createXmlLoyaltyProgram() {
		return new XmlLoyaltyProgram();
	}

	/**
	 * Create a new XmlChargedOffBonusesPosition
	 */
	public XmlChargedOffBonusesPosition createXmlChargedOffBonusesPosition() {
		return new XmlChargedOffBonusesPosition();
	}

	/**
	 * Create a new ZstRecHLoyGftRed
	 */
	public ZstRecHLoyGftRed createZstRecHLoyGftRed() {
		return new ZstRecHLoyGftRed();
	}

	/**
	 * Create a new ZstCrdCrmLoyCpStnRed
	 */
	public ZstCrdCrmLoyCpStnRed createZstCrdCrmLoyCpStnRed() {
		return new ZstCrdCrmLoyCpStnRed();
	}

	/**
	 * Create a new XmlCancelChargeBonusesMembershipInfo
	 */
	public XmlCancelChargeBonusesMembershipInfo createXmlCancelChargeBonusesMembershipInfo() {
		// The membership block for the cancel request carries only the raw Guid bytes.
		return new XmlCancelChargeBonusesMembershipInfo();
	}

	/**
	 * Create a new ZstMshLoyGftStnRedOut
	 */
	public ZstMshLoyGftStnRedOut createZstMshLoyGftStnRedOut() {
		return new ZstMshLoyGftStnRedOut();
	}

	/**
	 * Create a new XmlCardChangedForMembershipInfo
	 */
	public XmlCardChangedForMembershipInfo createXmlCardChangedForMembershipInfo() {
		return new XmlCardChangedForMembershipInfo();
	}

	/**
	 * Create a new XmlCancelChargeOffBonusesInput
	 */
	public XmlCancelChargeOffBonusesInput createXmlCancelChargeOffBonusesInput() {
		// The cancel request holds two XmlRequest objects, one for this call and one naming the
		// request to cancel. Create two separate instances for them.
		return new XmlCancelChargeOffBonusesInput();
	}

	/**
	 * Create a new ZstRecHCrmLoyCpStnRed
	 */
	public ZstRecHCrmLoyCpStnRed createZstRecHCrmLoyCpStnRed() {
		return new ZstRecHCrmLoyCpStnRed();
	}

	/**
	 * Create a new ZstCrdCrmLoyGftActOut
	 */
	public ZstCrdCrmLoyGftActOut createZstCrdCrmLoyGftActOut() {
		return new ZstCrdCrmLoyGftActOut();
	}

	/**
	 * Create a new XmlGetLoyCardInfoInput
	 */
	public XmlGetLoyCardInfoInput createXmlGetLoyCardInfoInput() {
		return new XmlGetLoyCardInfoInput();
	}

	/**
	 * Create a new XmlStore
	 */
	public XmlStore createXmlStore() {
		return new XmlStore();
	}

	/**
	 * Create a new ZstCrdCrmLoyGftStn
	 */
	public ZstCrdCrmLoyGftStn createZstCrdCrmLoyGftStn() {
		return new ZstCrdCrmLoyGftStn();
	}

	/**
	 * Create a new XmlMembershipOutInfo
	 */
	public XmlMembershipOutInfo createXmlMembershipOutInfo() {
		return new XmlMembershipOutInfo();
	}

	/**
	 * Create a new XmlLoyCardForChangeInfo
	 */
	public XmlLoyCardForChangeInfo createXmlLoyCardForChangeInfo() {
		return new XmlLoyCardForChangeInfo();
	}

	/**
	 * Create a new ZfmCrmLoyGftActResponse
	 */
	public ZfmCrmLoyGftActResponse createZfmCrmLoyGftActResponse() {
		return new ZfmCrmLoyGftActResponse();
	}

	/**
	 * Create a new ZstMshCrmLoyGftStnOut
	 */
	public ZstMshCrmLoyGftStnOut createZstMshCrmLoyGftStnOut() {
		return new ZstMshCrmLoyGftStnOut();
	}

	/**
	 * Create a new XmlCardInInfo
	 */
	public XmlCardInInfo createXmlCardInInfo() {
		return new XmlCardInInfo();
	}

	/**
	 * Create a new ZstCrdCrmLoyCpChkOut
	 */
	public ZstCrdCrmLoyCpChkOut createZstCrdCrmLoyCpChkOut() {
		return new ZstCrdCrmLoyCpChkOut();
	}

	/**
	 * Create a new XmlCardNumberHolder
	 */
	public XmlCardNumberHolder createXmlCardNumberHolder() {
		return new XmlCardNumberHolder();
	}

	/**
	 * Create a new XmlCashier
	 */
	public XmlCashier createXmlCashier() {
		return new XmlCashier();
	}

	/**
	 * Create a new ZstMshCrmLoyCpStnRedIn
	 */
	public ZstMshCrmLoyCpStnRedIn createZstMshCrmLoyCpStnRedIn() {
		return new ZstMshCrmLoyCpStnRedIn();
	}

	/**
	 * Create a new XmlActivateLoyCardOutput
	 */
	public XmlActivateLoyCardOutput createXmlActivateLoyCardOutput() {
		return new XmlActivateLoyCardOutput();
	}

	/**
	 * Create a new ZfmCrmLoyCpChkResponse
	 */
	public ZfmCrmLoyCpChkResponse createZfmCrmLoyCpChkResponse() {
		return new ZfmCrmLoyCpChkResponse();
	}

	/**
	 * Create a new ZstMshCrmLoyGftActOut
	 */
	public ZstMshCrmLoyGftActOut createZstMshCrmLoyGftActOut() {
		return new ZstMshCrmLoyGftActOut();
	}

	/**
	 * Create a new XmlCampaignIdsList
	 */
	public XmlCampaignIdsList createXmlCampaignIdsList() {
		// This list has no setter, so callers fill it through getCampaignIds() after creating it
		// here.
		return new XmlCampaignIdsList();
	}

	/**
	 * Create a new XmlProcessingMessage
	 */
	public XmlProcessingMessage createXmlProcessingMessage() {
		return new XmlProcessingMessage();
	}

	/**
	 * Create a new ZfmCrmLoyGftStnRedResponse
	 */
	public ZfmCrmLoyGftStnRedResponse createZfmCrmLoyGftStnRedResponse() {
		return new ZfmCrmLoyGftStnRedResponse();
	}

	/**
	 * Create a new XmlChargedOffBonusesReceipt
	 */
	public XmlChargedOffBonusesReceipt createXmlChargedOffBonusesReceipt() {
		return new XmlChargedOffBonusesReceipt();
	}

	/**
	 * Create a new XmlActivateLoyCardInput
	 */
	public XmlActivateLoyCardInput createXmlActivateLoyCardInput() {
		// The activation input marshals as root element ZfmCrmLoyregPl; its response below is
		// ZfmCrmLoyregPlResponse.
		return new XmlActivateLoyCardInput();
	}

	/**
	 * Create a new ZfmCrmLoyCpRed
	 */
	public ZfmCrmLoyCpRed createZfmCrmLoyCpRed() {
		return new ZfmCrmLoyCpRed();
	}

	/**
	 * Create a new ZfmCrmLoyGftRed
	 */
	public ZfmCrmLoyGftRed createZfmCrmLoyGftRed() {
		return new ZfmCrmLoyGftRed();
	}

	/**
	 * Create a new XmlCardChangedForInfo
	 */
	public XmlCardChangedForInfo createXmlCardChangedForInfo() {
		return new XmlCardChangedForInfo();
	}

	/**
	 * Create a new ZstMshCrmLoyCpChkOut
	 */
	public ZstMshCrmLoyCpChkOut createZstMshCrmLoyCpChkOut() {
		return new ZstMshCrmLoyCpChkOut();
	}

	/**
	 * Create a new ZfmCrmLoyCpRedResponse
	 */
	public ZfmCrmLoyCpRedResponse createZfmCrmLoyCpRedResponse() {
		return new ZfmCrmLoyCpRedResponse();
	}

	/**
	 * Create a new ZfmCrmLoyCpStnRed
	 */
	public ZfmCrmLoyCpStnRed createZfmCrmLoyCpStnRed() {
		return new ZfmCrmLoyCpStnRed();
	}

	/**
	 * Create a new ZstCrdCrmLoyGftStnRed
	 */
	public ZstCrdCrmLoyGftStnRed createZstCrdCrmLoyGftStnRed() {
		return new ZstCrdCrmLoyGftStnRed();
	}

	/**
	 * Create a new XmlCardInfo
	 */
	public XmlCardInfo createXmlCardInfo() {
		return new XmlCardInfo();
	}

	/**
	 * Create a new ZstRecItemLoyGftActIn
	 */
	public ZstRecItemLoyGftActIn createZstRecItemLoyGftActIn() {
		return new ZstRecItemLoyGftActIn();
	}

	/**
	 * Create a new XmlMember
	 */
	public XmlMember createXmlMember() {
		return new XmlMember();
	}

	/**
	 * Create a new XmlCancelChargeOffBonusesOutput
	 */
	public XmlCancelChargeOffBonusesOutput createXmlCancelChargeOffBonusesOutput() {
		return new XmlCancelChargeOffBonusesOutput();
	}

	/**
	 * Create a new XmlRequest
	 */
	public XmlRequest createXmlRequest() {
		// The same XmlRequest type serves both the current and the cancelled request in
		// XmlCancelChargeOffBonusesInput.
		return new XmlRequest();
	}

	/**
	 * Create a new ZstMshCrmLoyCpRedIn
	 */
	public ZstMshCrmLoyCpRedIn createZstMshCrmLoyCpRedIn() {
		return new ZstMshCrmLoyCpRedIn();
	}

	/**
	 * Create a new ZstMshCrmLoyGftStnIn
	 */
	public ZstMshCrmLoyGftStnIn createZstMshCrmLoyGftStnIn() {
		return new ZstMshCrmLoyGftStnIn();
	}

}
