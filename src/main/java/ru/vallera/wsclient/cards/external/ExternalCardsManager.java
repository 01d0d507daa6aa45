/*
 * Declares the card service's SOAP operations so that JAX-WS can build a client proxy for them, as
 * ExternalCardsManagerService.getExternalCardsManagerPort does. Each call is sent as the request
 * wrapper class named in its @RequestWrapper, carrying the session id and other parameters in that
 * class's propOrder, and the reply is unwrapped from the matching response class.
 * createExternalCards and storeExternalCards send and return an ExternalCardsVO, getExternalCards
 * also passes start and count, which when null are left out of the request, and getProcessing
 * takes only the session id. A service error arrives as CardsException_Exception, whose
 * getFaultInfo holds the CardsException bean with its message, data list and CardsExceptionType.
 */
package ru.vallera.wsclient.cards.external;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "ExternalCardsManager", targetNamespace = "http://externalcards.cards.vallera.ru/")
@XmlSeeAlso({ ObjectFactory.class })
public interface ExternalCardsManager {

	/**
	 * 
	 * @param sessionId
	 * @param cards
	 * @return returns ru.vallera.wsclient.cards.external.ExternalCardsVO
	 * @throws CardsException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "createExternalCards", targetNamespace = "http://externalcards.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.external.CreateExternalCards")
	@ResponseWrapper(localName = "createExternalCardsResponse", targetNamespace = "http://externalcards.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.external.CreateExternalCardsResponse")
	public ExternalCardsVO createExternalCards(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
			@WebParam(name = "cards", targetNamespace = "") ExternalCardsVO cards) throws CardsException_Exception;

	/**
	 * 
	 * @param count
	 * @param start
	 * @param sessionId
	 * @return returns java.util.List<ru.vallera.wsclient.cards.external.ExternalCardsVO>
	 * @throws CardsException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getExternalCards", targetNamespace = "http://externalcards.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.external.GetExternalCards")
	@ResponseWrapper(localName = "getExternalCardsResponse", targetNamespace = "http://externalcards.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.external.GetExternalCardsResponse")
	public List<ExternalCardsVO> getExternalCards(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "start", targetNamespace = "") Integer start, @WebParam(name = "count", targetNamespace = "") Integer count)
			throws CardsException_Exception;

	/**
	 * 
	 * @param sessionId
	 * @return returns java.util.List<ru.vallera.wsclient.cards.external.ProcessingVO>
	 * @throws CardsException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getProcessing", targetNamespace = "http://externalcards.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.external.GetProcessing")
	@ResponseWrapper(localName = "getProcessingResponse", targetNamespace = "http://externalcards.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.external.GetProcessingResponse")
	public List<ProcessingVO> getProcessing(@WebParam(name = "sessionId", targetNamespace = "") String sessionId)
			throws CardsException_Exception;

	/**
	 * 
	 * @param sessionId
	 * @param cards
	 * @return returns ru.vallera.wsclient.cards.external.ExternalCardsVO
	 * @throws CardsException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "storeExternalCards", targetNamespace = "http://externalcards.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.external.StoreExternalCards")
	@ResponseWrapper(localName = "storeExternalCardsResponse", targetNamespace = "http://externalcards.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.external.StoreExternalCardsResponse")
	public ExternalCardsVO storeExternalCards(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
			@WebParam(name = "cards", targetNamespace = "") ExternalCardsVO cards) throws CardsException_Exception;

}
