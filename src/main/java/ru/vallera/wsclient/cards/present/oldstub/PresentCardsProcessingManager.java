/*
 * Service endpoint interface that a JAX-WS client proxy implements. Each call packs its arguments
 * into the matching request wrapper bean, sends it as a wrapped message, and unpacks the response
 * wrapper into the return value. Every method declares PresentCardException_Exception, through
 * which a service fault arrives with its detail bean. XmlSeeAlso lets the JAXB context for the
 * port include every class the registry creates. Four operations return card information, and
 * payment returns nothing.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "PresentCardsProcessingManager", targetNamespace = "http://services.processing.cards.vallera.ru/")
@XmlSeeAlso({ ru.vallera.wsclient.cards.present.oldstub.ObjectFactory.class })
public interface PresentCardsProcessingManager {

	// Parameter names and their empty namespaces must equal the request bean's field elements,
	// because the wrapper bean and its propOrder decide the order on the wire. The empty WebResult
	// namespace keeps the unqualified return element matching the response wrapper's field.
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "activatePresentCard", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.oldstub.ActivatePresentCard")
	@ResponseWrapper(localName = "activatePresentCardResponse", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.oldstub.ActivatePresentCardResponse")
	public PresentCardInformationVO activatePresentCard(@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber,
	        @WebParam(name = "purchaseUid", targetNamespace = "") PurchaseUid purchaseUid, @WebParam(name = "amount", targetNamespace = "") Long amount,
	        @WebParam(name = "userName", targetNamespace = "") String userName, @WebParam(name = "userTabNumber", targetNamespace = "") Long userTabNumber)
	        throws PresentCardException_Exception;

	// Same shape as activation minus the amount, so its request wrapper carries four elements.
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "deActivatePresentCard", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.oldstub.DeActivatePresentCard")
	@ResponseWrapper(localName = "deActivatePresentCardResponse", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.oldstub.DeActivatePresentCardResponse")
	public PresentCardInformationVO deActivatePresentCard(@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber,
	        @WebParam(name = "purchaseUid", targetNamespace = "") PurchaseUid purchaseUid, @WebParam(name = "userName", targetNamespace = "") String userName,
	        @WebParam(name = "userTabNumber", targetNamespace = "") Long userTabNumber) throws PresentCardException_Exception;

	// Takes only the card number and sends no user fields, which makes it the one call here with a
	// single argument.
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getPresentCardInformation", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.oldstub.GetPresentCardInformation")
	@ResponseWrapper(localName = "getPresentCardInformationResponse", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.oldstub.GetPresentCardInformationResponse")
	public PresentCardInformationVO getPresentCardInformation(@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber)
	        throws PresentCardException_Exception;

	// Void with no WebResult, matching the empty response wrapper; success is known only because
	// no exception is thrown.
	@WebMethod
	@RequestWrapper(localName = "paymentPresentCard", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.oldstub.PaymentPresentCard")
	@ResponseWrapper(localName = "paymentPresentCardResponse", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.oldstub.PaymentPresentCardResponse")
	public void paymentPresentCard(@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber,
	        @WebParam(name = "purchaseUid", targetNamespace = "") PurchaseUid purchaseUid, @WebParam(name = "userName", targetNamespace = "") String userName,
	        @WebParam(name = "userTabNumber", targetNamespace = "") Long userTabNumber) throws PresentCardException_Exception;

	// Takes the same four arguments as payment but, unlike payment, returns the card information
	// afterwards.
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "undoUsePresentCard", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.oldstub.UndoUsePresentCard")
	@ResponseWrapper(localName = "undoUsePresentCardResponse", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.oldstub.UndoUsePresentCardResponse")
	public PresentCardInformationVO undoUsePresentCard(@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber,
	        @WebParam(name = "purchaseUid", targetNamespace = "") PurchaseUid purchaseUid, @WebParam(name = "userName", targetNamespace = "") String userName,
	        @WebParam(name = "userTabNumber", targetNamespace = "") Long userTabNumber) throws PresentCardException_Exception;
}
