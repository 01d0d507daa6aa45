/*
 * Defines the SOAP operations of the remote scales manager as a Java interface; the JAX-WS runtime
 * builds a proxy for it, which ScalesManagerService.getScalesManagerPort returns. Each call is
 * sent in wrapped form: the arguments are packed into a request bean such as UndoDeleteScales,
 * whose propOrder puts sessionId before scalesId, and the reply is read from the single "return"
 * element of a response bean such as UndoDeleteScalesTemplateResponse. Every operation except
 * getScalesVO takes a sessionId as its first argument. Deletion has matching calls (deleteScales,
 * getDeletedScales, undoDeleteScales, undoDeleteScalesTemplate), and both value objects carry a
 * deleted flag.
 */
package ru.vallera.wsclient.scales.manager;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and targetNamespace must match the port type in the service's WSDL; the same namespace
 * string appears in every wrapper annotation below, in the QNames built by ScalesManagerService
 * and in package-info, so changing it in only one place breaks the mapping between Java calls and
 * SOAP messages. Parameters and results use an empty targetNamespace, so their elements are sent
 * unqualified, as in the request beans. Boxed parameters such as Long scalesId or Integer
 * scalesCount map to optional elements (minOccurs 0), so passing null leaves the element out of
 * the request.
 */
@WebService(name = "ScalesManager", targetNamespace = "http://gui.scales.vallera.ru/")
@XmlSeeAlso(
{
		// Lists ObjectFactory so the JAXB context built for this interface also loads that class
		// and the types its factory methods reference. This lets the runtime marshal request and
		// response beans that are named only in the wrapper annotations, such as AddScales or
		// UndoDeleteScalesTemplateResponse, and not in any method signature.
		ObjectFactory.class
})
public interface ScalesManager {

	/**
	 * 
	 * @param scales
	 * @param sessionId
	 * @return
	 *         returns ru.vallera.wsclient.scales.manager.ScalesVO
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "addScales", targetNamespace = "http://gui.scales.vallera.ru/", className = "AddScales")
	@ResponseWrapper(localName = "addScalesResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "AddScalesResponse")
	public ScalesVO addScales(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId,
			@WebParam(name = "scales", targetNamespace = "")
	ScalesVO scales);

	/**
	 * 
	 * @param scales
	 * @param sessionId
	 * @param scalesCount
	 * @return
	 *         returns java.util.List<ru.vallera.wsclient.scales.manager.ScalesVO>
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "addScalesSet", targetNamespace = "http://gui.scales.vallera.ru/", className = "AddScalesSet")
	@ResponseWrapper(localName = "addScalesSetResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "AddScalesSetResponse")
	public List<ScalesVO> addScalesSet(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId,
			@WebParam(name = "scales", targetNamespace = "")
	ScalesVO scales,
			@WebParam(name = "scalesCount", targetNamespace = "")
	Integer scalesCount);

	/**
	 * 
	 * @param scalesTemplate
	 * @param sessionId
	 * @return
	 *         returns ru.vallera.wsclient.scales.manager.ScalesTemplateVO
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "addScalesTemplate", targetNamespace = "http://gui.scales.vallera.ru/", className = "AddScalesTemplate")
	@ResponseWrapper(localName = "addScalesTemplateResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "AddScalesTemplateResponse")
	public ScalesTemplateVO addScalesTemplate(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId,
			@WebParam(name = "scalesTemplate", targetNamespace = "")
	ScalesTemplateVO scalesTemplate);

	/**
	 * 
	 * @param scalesTemplate
	 * @param sessionId
	 * @return
	 *         returns ru.vallera.wsclient.scales.manager.ScalesTemplateVO
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "copyScalesTemplate", targetNamespace = "http://gui.scales.vallera.ru/", className = "CopyScalesTemplate")
	@ResponseWrapper(localName = "copyScalesTemplateResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "CopyScalesTemplateResponse")
	public ScalesTemplateVO copyScalesTemplate(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId,
			@WebParam(name = "scalesTemplate", targetNamespace = "")
	ScalesTemplateVO scalesTemplate);

	/**
	 * 
	 * @param scalesId
	 * @param sessionId
	 * @return
	 *         returns boolean
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "deleteScales", targetNamespace = "http://gui.scales.vallera.ru/", className = "DeleteScales")
	@ResponseWrapper(localName = "deleteScalesResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "DeleteScalesResponse")
	public boolean deleteScales(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId,
			@WebParam(name = "scalesId", targetNamespace = "")
	Long scalesId);

	/**
	 * 
	 * @param scalesTemplateId
	 * @param sessionId
	 * @return
	 *         returns java.lang.Long
	 * @throws DeletingException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "deleteScalesTemplate", targetNamespace = "http://gui.scales.vallera.ru/", className = "DeleteScalesTemplate")
	@ResponseWrapper(localName = "deleteScalesTemplateResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "DeleteScalesTemplateResponse")
	public Long deleteScalesTemplate(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId,
			@WebParam(name = "scalesTemplateId", targetNamespace = "")
	Long scalesTemplateId)
	throws DeletingException_Exception;

	/**
	 * 
	 * @param sessionId
	 * @return
	 *         returns java.util.List<ru.vallera.wsclient.scales.manager.ScalesVO>
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getDeletedScales", targetNamespace = "http://gui.scales.vallera.ru/", className = "GetDeletedScales")
	@ResponseWrapper(localName = "getDeletedScalesResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "GetDeletedScalesResponse")
	public List<ScalesVO> getDeletedScales(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId);

	/**
	 * 
	 * @param sessionId
	 * @return
	 *         returns java.util.List<ru.vallera.wsclient.scales.manager.ScalesVO>
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getScales", targetNamespace = "http://gui.scales.vallera.ru/", className = "GetScales")
	@ResponseWrapper(localName = "getScalesResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "GetScalesResponse")
	public List<ScalesVO> getScales(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId);

	/**
	 * 
	 * @param sessionId
	 * @param templateId
	 * @return
	 *         returns java.util.List<ru.vallera.wsclient.scales.manager.ScalesVO>
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getScalesByTemplateId", targetNamespace = "http://gui.scales.vallera.ru/", className = "GetScalesByTemplateId")
	@ResponseWrapper(localName = "getScalesByTemplateIdResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "GetScalesByTemplateIdResponse")
	public List<ScalesVO> getScalesByTemplateId(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId,
			@WebParam(name = "templateId", targetNamespace = "")
	Long templateId);

	/**
	 * 
	 * @param sessionId
	 * @return
	 *         returns java.util.List<ru.vallera.wsclient.scales.manager.ScalesTemplateVO>
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getScalesTemplates", targetNamespace = "http://gui.scales.vallera.ru/", className = "GetScalesTemplates")
	@ResponseWrapper(localName = "getScalesTemplatesResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "GetScalesTemplatesResponse")
	public List<ScalesTemplateVO> getScalesTemplates(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId);

	/**
	 * 
	 * @param scalesCode
	 * @return
	 *         returns ru.vallera.wsclient.scales.manager.ScalesVO
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getScalesVO", targetNamespace = "http://gui.scales.vallera.ru/", className = "GetScalesVO")
	@ResponseWrapper(localName = "getScalesVOResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "GetScalesVOResponse")
	public ScalesVO getScalesVO(
			@WebParam(name = "scalesCode", targetNamespace = "")
	String scalesCode);

	/**
	 * 
	 * @param scalesId
	 * @param sessionId
	 * @return
	 *         returns boolean
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "undoDeleteScales", targetNamespace = "http://gui.scales.vallera.ru/", className = "UndoDeleteScales")
	@ResponseWrapper(localName = "undoDeleteScalesResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "UndoDeleteScalesResponse")
	public boolean undoDeleteScales(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId,
			@WebParam(name = "scalesId", targetNamespace = "")
	Long scalesId);

	/**
	 * 
	 * @param scalesTemplateId
	 * @param sessionId
	 * @return
	 *         returns ru.vallera.wsclient.scales.manager.ScalesTemplateVO
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "undoDeleteScalesTemplate", targetNamespace = "http://gui.scales.vallera.ru/", className = "UndoDeleteScalesTemplate")
	@ResponseWrapper(localName = "undoDeleteScalesTemplateResponse", targetNamespace = "http://gui.scales.vallera.ru/", className = "UndoDeleteScalesTemplateResponse")
	public ScalesTemplateVO undoDeleteScalesTemplate(
			@WebParam(name = "sessionId", targetNamespace = "")
	String sessionId,
			@WebParam(name = "scalesTemplateId", targetNamespace = "")
	Long scalesTemplateId);

}
