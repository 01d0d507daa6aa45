/*
 * Declares the client-side JAX-WS contract for one SOAP port type. Each abstract method maps to
 * one wrapped operation, and its annotations name the wrapper bean classes for the request and
 * response elements. Callers get an implementation from CashManagerService.getCashManagerPort()
 * and call methods on it; the proxy marshals the arguments, sends them and unmarshals the result.
 * Every operation takes a sessionId String as its first argument, and the interface itself imposes
 * no order between calls.
 */
package ru.vallera.wsclient.cash.manager;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "CashManager", targetNamespace = "http://cash.vallera.ru/")
@XmlSeeAlso({ ObjectFactory.class })
public abstract interface CashManager
{
  // One of four operations here that declare a checked fault; the others are copyCashTemplate,
  // deleteCashTemplate and deletePrintForm. Here the fault arrives as CashException_Exception.
  // Faults from operations without a throws clause surface as unchecked JAX-WS exceptions instead.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "addCash", targetNamespace = "http://cash.vallera.ru/", className = "AddCash")
  @ResponseWrapper(localName = "addCashResponse", targetNamespace = "http://cash.vallera.ru/", className = "AddCashResponse")
  public abstract CashVO addCash(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cash", targetNamespace = "") CashVO cash)
    throws CashException_Exception;

  // Takes identifiers and a count rather than CashVO objects, and returns a list of CashVO.
  // cashTemplateId and cashesCount are boxed, so null compiles and is handed to the proxy
  // unchanged.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "addCashes", targetNamespace = "http://cash.vallera.ru/", className = "AddCashes")
  @ResponseWrapper(localName = "addCashesResponse", targetNamespace = "http://cash.vallera.ru/", className = "AddCashesResponse")
  public abstract List<CashVO> addCashes(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashTemplateId", targetNamespace = "") Long cashTemplateId, @WebParam(name = "layoutName", targetNamespace = "") String layoutName, @WebParam(name = "cashesCount", targetNamespace = "") Integer cashesCount);

  // Same inputs as addCashes, plus shopNumber placed just before cashesCount. Both are Integer, so
  // swapping them still compiles and silently sends each value in the other's element.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "addCashesToShop", targetNamespace = "http://cash.vallera.ru/", className = "AddCashesToShop")
  @ResponseWrapper(localName = "addCashesToShopResponse", targetNamespace = "http://cash.vallera.ru/", className = "AddCashesToShopResponse")
  public abstract List<CashVO> addCashesToShop(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashTemplateId", targetNamespace = "") Long cashTemplateId, @WebParam(name = "layoutName", targetNamespace = "") String layoutName, @WebParam(name = "shopNumber", targetNamespace = "") Integer shopNumber, @WebParam(name = "cashesCount", targetNamespace = "") Integer cashesCount);

  // Sends a CashTemplateVO and returns the CashTemplateVO read from the response. Unlike
  // copyCashTemplate, it declares no checked fault.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "addCashTemplate", targetNamespace = "http://cash.vallera.ru/", className = "AddCashTemplate")
  @ResponseWrapper(localName = "addCashTemplateResponse", targetNamespace = "http://cash.vallera.ru/", className = "AddCashTemplateResponse")
  public abstract CashTemplateVO addCashTemplate(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashTemplate", targetNamespace = "") CashTemplateVO cashTemplate);

  // Counterpart of addCashTemplate for CashPrintFormVO. All of the argument's fields, including
  // xmlRepresentation, are marshalled into the printForm element.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "addPrintForm", targetNamespace = "http://cash.vallera.ru/", className = "AddPrintForm")
  @ResponseWrapper(localName = "addPrintFormResponse", targetNamespace = "http://cash.vallera.ru/", className = "AddPrintFormResponse")

  public abstract CashPrintFormVO addPrintForm(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "printForm", targetNamespace = "") CashPrintFormVO printForm);

  // The result is a boxed Boolean and may be null, and unboxing null in a condition throws
  // NullPointerException. The name comes before the id, and the Long id may be passed as null.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "checkCashTemplateName", targetNamespace = "http://cash.vallera.ru/", className = "CheckCashTemplateName")
  @ResponseWrapper(localName = "checkCashTemplateNameResponse", targetNamespace = "http://cash.vallera.ru/", className = "CheckCashTemplateNameResponse")
  public abstract Boolean checkCashTemplateName(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashTemplateName", targetNamespace = "") String cashTemplateName, @WebParam(name = "cashTemplateId", targetNamespace = "") Long cashTemplateId);

  // Same signature as addCashTemplate, but declares ValidationException_Exception. It is the only
  // operation here with that fault type.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "copyCashTemplate", targetNamespace = "http://cash.vallera.ru/", className = "CopyCashTemplate")
  @ResponseWrapper(localName = "copyCashTemplateResponse", targetNamespace = "http://cash.vallera.ru/", className = "CopyCashTemplateResponse")
  public abstract CashTemplateVO copyCashTemplate(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashTemplate", targetNamespace = "") CashTemplateVO cashTemplate)
    throws ValidationException_Exception;

  // Identifies the cash by a Long cashId, while getCash and sendSettingsToCash take an Integer
  // number. The primitive boolean result cannot be null.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "deleteCash", targetNamespace = "http://cash.vallera.ru/", className = "DeleteCash")
  @ResponseWrapper(localName = "deleteCashResponse", targetNamespace = "http://cash.vallera.ru/", className = "DeleteCashResponse")
  public abstract boolean deleteCash(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashId", targetNamespace = "") Long cashId);

  // Returns a Long rather than a boolean or a VO, and declares DeletingException_Exception.
  // undoDeleteCashTemplate takes the same cashTemplateId.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "deleteCashTemplate", targetNamespace = "http://cash.vallera.ru/", className = "DeleteCashTemplate")
  @ResponseWrapper(localName = "deleteCashTemplateResponse", targetNamespace = "http://cash.vallera.ru/", className = "DeleteCashTemplateResponse")
  public abstract Long deleteCashTemplate(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashTemplateId", targetNamespace = "") Long cashTemplateId)
    throws DeletingException_Exception;

  // Mirrors deleteCashTemplate for print forms, with the same Long result and
  // DeletingException_Exception. undoDeletePrintForm takes the same printFormId.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "deletePrintForm", targetNamespace = "http://cash.vallera.ru/", className = "DeletePrintForm")
  @ResponseWrapper(localName = "deletePrintFormResponse", targetNamespace = "http://cash.vallera.ru/", className = "DeletePrintFormResponse")
  public abstract Long deletePrintForm(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "printFormId", targetNamespace = "") Long printFormId)
    throws DeletingException_Exception;

  // Looks up by Integer number with no shop argument. getCashInShop adds a shopNumber after
  // number.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getCash", targetNamespace = "http://cash.vallera.ru/", className = "GetCash")
  @ResponseWrapper(localName = "getCashResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetCashResponse")
  public abstract CashVO getCash(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "number", targetNamespace = "") Integer number);

  // Has exactly the same parameter and result types as getTouchCashColorSchemas, so calling the
  // wrong one compiles; only the operation name sent differs. locale is a plain String with no
  // format check on this side.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getCashColorSchemas", targetNamespace = "http://cash.vallera.ru/", className = "GetCashColorSchemas")
  @ResponseWrapper(localName = "getCashColorSchemasResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetCashColorSchemasResponse")
  public abstract List<ColorSchemaVO> getCashColorSchemas(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashTemplateId", targetNamespace = "") Long cashTemplateId, @WebParam(name = "locale", targetNamespace = "") String locale);

  // Takes only sessionId and locale and returns a list. getCashDocumentStructure returns a single
  // CashDocumentVO for one named document.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getCashDocuments", targetNamespace = "http://cash.vallera.ru/", className = "GetCashDocuments")
  @ResponseWrapper(localName = "getCashDocumentsResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetCashDocumentsResponse")
  public abstract List<CashDocumentVO> getCashDocuments(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "locale", targetNamespace = "") String locale);

  // locale comes before documentName and both are String, so swapped arguments compile and each
  // value is sent in the other's element.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getCashDocumentStructure", targetNamespace = "http://cash.vallera.ru/", className = "GetCashDocumentStructure")
  @ResponseWrapper(localName = "getCashDocumentStructureResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetCashDocumentStructureResponse")
  public abstract CashDocumentVO getCashDocumentStructure(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "locale", targetNamespace = "") String locale, @WebParam(name = "documentName", targetNamespace = "") String documentName);

  // Takes no argument beyond sessionId. getCashesInShop adds a shopNumber argument.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getCashes", targetNamespace = "http://cash.vallera.ru/", className = "GetCashes")
  @ResponseWrapper(localName = "getCashesResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetCashesResponse")
  public abstract List<CashVO> getCashes(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

  // shopNumber is boxed, so null can be passed and reaches the proxy as is.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getCashesInShop", targetNamespace = "http://cash.vallera.ru/", className = "GetCashesInShop")
  @ResponseWrapper(localName = "getCashesInShopResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetCashesInShopResponse")
  public abstract List<CashVO> getCashesInShop(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "shopNumber", targetNamespace = "") Integer shopNumber);

  // number comes before shopNumber and both are Integer, so the compiler cannot catch them being
  // swapped.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getCashInShop", targetNamespace = "http://cash.vallera.ru/", className = "GetCashInShop")
  @ResponseWrapper(localName = "getCashInShopResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetCashInShopResponse")
  public abstract CashVO getCashInShop(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "number", targetNamespace = "") Integer number, @WebParam(name = "shopNumber", targetNamespace = "") Integer shopNumber);

  // Other operations take a template as a Long (cashTemplateId, or cashTemplate in the menu
  // operations) rather than as a CashTemplateVO.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getCashTemplates", targetNamespace = "http://cash.vallera.ru/", className = "GetCashTemplates")
  @ResponseWrapper(localName = "getCashTemplatesResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetCashTemplatesResponse")
  public abstract List<CashTemplateVO> getCashTemplates(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

  // Returns a single String, whereas getImagesForTouchCashMenu returns a List<String> for the same
  // sessionId-only input.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getImagesForTouchCashMenuRoot", targetNamespace = "http://cash.vallera.ru/", className = "GetImagesForTouchCashMenuRoot")
  @ResponseWrapper(localName = "getImagesForTouchCashMenuRootResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetImagesForTouchCashMenuRootResponse")
  public abstract String getImagesForTouchCashMenuRoot(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

  // Takes no template or locale argument, unlike getMenuList and getMenuCommands.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getImagesForTouchCashMenu", targetNamespace = "http://cash.vallera.ru/", className = "GetImagesForTouchCashMenu")
  @ResponseWrapper(localName = "getImagesForTouchCashMenuResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetImagesForTouchCashMenuResponse")
  public abstract List<String> getImagesForTouchCashMenu(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

  // Takes a locale but no template. getMenuList is the reverse: it takes a template and a type but
  // no locale.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getMenuCommands", targetNamespace = "http://cash.vallera.ru/", className = "GetMenuCommands")
  @ResponseWrapper(localName = "getMenuCommandsResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetMenuCommandsResponse")
  public abstract List<CommandVO> getMenuCommands(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "locale", targetNamespace = "") String locale);

  // cashTemplate here is a Long, not a CashTemplateVO. type is a free String, so any value
  // compiles and is sent exactly as given.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getMenuList", targetNamespace = "http://cash.vallera.ru/", className = "GetMenuList")
  @ResponseWrapper(localName = "getMenuListResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetMenuListResponse")
  public abstract List<MenuVO> getMenuList(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashTemplate", targetNamespace = "") Long cashTemplate, @WebParam(name = "type", targetNamespace = "") String type);

  // Same signature as loadDefaultPrintFormXML: both take a printFormId and return a
  // CashPrintFormVO, but they are separate operations.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getPrintForm", targetNamespace = "http://cash.vallera.ru/", className = "GetPrintForm")
  @ResponseWrapper(localName = "getPrintFormResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetPrintFormResponse")
  public abstract CashPrintFormVO getPrintForm(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "printFormId", targetNamespace = "") Long printFormId);

  // Takes no filter beyond sessionId.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getPrintForms", targetNamespace = "http://cash.vallera.ru/", className = "GetPrintForms")
  @ResponseWrapper(localName = "getPrintFormsResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetPrintFormsResponse")
  public abstract List<CashPrintFormVO> getPrintForms(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

  // Returns DocumentVO, not the CashDocumentVO used by getCashDocuments. getShiftOpenDocuments has
  // the identical signature.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getShiftCloseDocuments", targetNamespace = "http://cash.vallera.ru/", className = "GetShiftCloseDocuments")
  @ResponseWrapper(localName = "getShiftCloseDocumentsResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetShiftCloseDocumentsResponse")
  public abstract List<DocumentVO> getShiftCloseDocuments(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

  // Identical in shape to getShiftCloseDocuments; only the operation name differs.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getShiftOpenDocuments", targetNamespace = "http://cash.vallera.ru/", className = "GetShiftOpenDocuments")
  @ResponseWrapper(localName = "getShiftOpenDocumentsResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetShiftOpenDocumentsResponse")
  public abstract List<DocumentVO> getShiftOpenDocuments(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

  // Shares its full signature with getCashColorSchemas, so the method name alone selects the
  // operation.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "getTouchCashColorSchemas", targetNamespace = "http://cash.vallera.ru/", className = "GetTouchCashColorSchemas")
  @ResponseWrapper(localName = "getTouchCashColorSchemasResponse", targetNamespace = "http://cash.vallera.ru/", className = "GetTouchCashColorSchemasResponse")
  public abstract List<ColorSchemaVO> getTouchCashColorSchemas(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashTemplateId", targetNamespace = "") Long cashTemplateId, @WebParam(name = "locale", targetNamespace = "") String locale);

  // Takes a printFormId, not a document name, and returns the CashPrintFormVO read from the
  // response.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "loadDefaultPrintFormXML", targetNamespace = "http://cash.vallera.ru/", className = "LoadDefaultPrintFormXML")
  @ResponseWrapper(localName = "loadDefaultPrintFormXMLResponse", targetNamespace = "http://cash.vallera.ru/", className = "LoadDefaultPrintFormXMLResponse")
  public abstract CashPrintFormVO loadDefaultPrintFormXML(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "printFormId", targetNamespace = "") Long printFormId);

  // Sends a MenuVO together with a Long cashTemplate and returns the MenuVO from the response. A
  // single operation name covers both saving and updating.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "saveOrUpdateMenu", targetNamespace = "http://cash.vallera.ru/", className = "SaveOrUpdateMenu")
  @ResponseWrapper(localName = "saveOrUpdateMenuResponse", targetNamespace = "http://cash.vallera.ru/", className = "SaveOrUpdateMenuResponse")
  public abstract MenuVO saveOrUpdateMenu(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "menu", targetNamespace = "") MenuVO menu, @WebParam(name = "cashTemplate", targetNamespace = "") Long cashTemplate);

  // Addresses the cash by Integer number, like getCash, and returns a primitive boolean that
  // cannot be null.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "sendSettingsToCash", targetNamespace = "http://cash.vallera.ru/", className = "SendSettingsToCash")
  @ResponseWrapper(localName = "sendSettingsToCashResponse", targetNamespace = "http://cash.vallera.ru/", className = "SendSettingsToCashResponse")
  public abstract boolean sendSettingsToCash(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "number", targetNamespace = "") Integer number);

  // Takes the same Long cashId as deleteCash and, like it, returns a primitive boolean.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "undoDeleteCash", targetNamespace = "http://cash.vallera.ru/", className = "UndoDeleteCash")
  @ResponseWrapper(localName = "undoDeleteCashResponse", targetNamespace = "http://cash.vallera.ru/", className = "UndoDeleteCashResponse")
  public abstract boolean undoDeleteCash(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashId", targetNamespace = "") Long cashId);

  // Takes the id accepted by deleteCashTemplate but returns a CashTemplateVO, whereas
  // deleteCashTemplate returns a Long. It declares no checked fault.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "undoDeleteCashTemplate", targetNamespace = "http://cash.vallera.ru/", className = "UndoDeleteCashTemplate")
  @ResponseWrapper(localName = "undoDeleteCashTemplateResponse", targetNamespace = "http://cash.vallera.ru/", className = "UndoDeleteCashTemplateResponse")
  public abstract CashTemplateVO undoDeleteCashTemplate(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "cashTemplateId", targetNamespace = "") Long cashTemplateId);

  // Takes the printFormId given to deletePrintForm and returns a CashPrintFormVO, which carries
  // its own deleted flag.
  @WebMethod
  @WebResult(targetNamespace = "")
  @RequestWrapper(localName = "undoDeletePrintForm", targetNamespace = "http://cash.vallera.ru/", className = "UndoDeletePrintForm")
  @ResponseWrapper(localName = "undoDeletePrintFormResponse", targetNamespace = "http://cash.vallera.ru/", className = "UndoDeletePrintFormResponse")
  public abstract CashPrintFormVO undoDeletePrintForm(@WebParam(name = "sessionId", targetNamespace = "") String sessionId, @WebParam(name = "printFormId", targetNamespace = "") Long printFormId);
}
