package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _GetCashResponse_QNAME = new QName("http://cash.vallera.ru/", "getCashResponse");
    private final static QName _AddCashTemplateResponse_QNAME = new QName("http://cash.vallera.ru/", "addCashTemplateResponse");
    /**
     * Local names follow the Java class names with only the first letter lowered: AddCash becomes
     * addCash. Each operation element here has a partner ending in Response, so addCash pairs with
     * addCashResponse, declared further down. Adding an operation means adding both constants,
     * both bean factories and both wrapper methods.
     */
    private final static QName _AddCash_QNAME = new QName("http://cash.vallera.ru/", "addCash");
    private final static QName _UndoDeleteCashTemplate_QNAME = new QName("http://cash.vallera.ru/", "undoDeleteCashTemplate");
    private final static QName _AddPrintForm_QNAME = new QName("http://cash.vallera.ru/", "addPrintForm");
    private final static QName _GetShiftOpenDocuments_QNAME = new QName("http://cash.vallera.ru/", "getShiftOpenDocuments");
    private final static QName _SaveOrUpdateMenu_QNAME = new QName("http://cash.vallera.ru/", "saveOrUpdateMenu");
    private final static QName _CopyCashTemplate_QNAME = new QName("http://cash.vallera.ru/", "copyCashTemplate");
    /**
     * Several element names differ only by a plural or a suffix: getCash and getCashes,
     * getCashInShop and getCashesInShop, getPrintForm and getPrintForms, addCash, addCashes and
     * addCashesToShop. Each is a separate element bound to a separate class. A wrapper method
     * handed the neighbouring constant would still compile but would write the wrong tag.
     */
    private final static QName _GetCashes_QNAME = new QName("http://cash.vallera.ru/", "getCashes");
    private final static QName _AddCashesToShopResponse_QNAME = new QName("http://cash.vallera.ru/", "addCashesToShopResponse");
    private final static QName _GetImagesForTouchCashMenuResponse_QNAME = new QName("http://cash.vallera.ru/", "getImagesForTouchCashMenuResponse");
    private final static QName _UndoDeletePrintFormResponse_QNAME = new QName("http://cash.vallera.ru/", "undoDeletePrintFormResponse");
    private final static QName _GetPrintForm_QNAME = new QName("http://cash.vallera.ru/", "getPrintForm");
    private final static QName _LoadDefaultPrintFormXMLResponse_QNAME = new QName("http://cash.vallera.ru/", "loadDefaultPrintFormXMLResponse");
    private final static QName _GetTouchCashColorSchemasResponse_QNAME = new QName("http://cash.vallera.ru/", "getTouchCashColorSchemasResponse");
    private final static QName _GetPrintFormResponse_QNAME = new QName("http://cash.vallera.ru/", "getPrintFormResponse");
    private final static QName _CopyCashTemplateResponse_QNAME = new QName("http://cash.vallera.ru/", "copyCashTemplateResponse");
    private final static QName _DeletePrintFormResponse_QNAME = new QName("http://cash.vallera.ru/", "deletePrintFormResponse");
    private final static QName _UndoDeleteCash_QNAME = new QName("http://cash.vallera.ru/", "undoDeleteCash");
    private final static QName _AddCashTemplate_QNAME = new QName("http://cash.vallera.ru/", "addCashTemplate");
    /**
     * CashException keeps its capital first letter, as do DeletingException and
     * ValidationException further down, unlike the operation elements. The local name is matched
     * with case, so lowering it would stop these elements from being recognised.
     */
    private final static QName _CashException_QNAME = new QName("http://cash.vallera.ru/", "CashException");
    private final static QName _GetCashesResponse_QNAME = new QName("http://cash.vallera.ru/", "getCashesResponse");
    private final static QName _SaveOrUpdateMenuResponse_QNAME = new QName("http://cash.vallera.ru/", "saveOrUpdateMenuResponse");
    private final static QName _AddPrintFormResponse_QNAME = new QName("http://cash.vallera.ru/", "addPrintFormResponse");
    private final static QName _GetCashColorSchemasResponse_QNAME = new QName("http://cash.vallera.ru/", "getCashColorSchemasResponse");
    private final static QName _GetPrintFormsResponse_QNAME = new QName("http://cash.vallera.ru/", "getPrintFormsResponse");
    private final static QName _DeletingException_QNAME = new QName("http://cash.vallera.ru/", "DeletingException");
    private final static QName _LoadDefaultPrintFormXML_QNAME = new QName("http://cash.vallera.ru/", "loadDefaultPrintFormXML");
    private final static QName _AddCashesToShop_QNAME = new QName("http://cash.vallera.ru/", "addCashesToShop");
    private final static QName _GetCashesInShopResponse_QNAME = new QName("http://cash.vallera.ru/", "getCashesInShopResponse");
    private final static QName _CheckCashTemplateName_QNAME = new QName("http://cash.vallera.ru/", "checkCashTemplateName");
    private final static QName _GetShiftCloseDocumentsResponse_QNAME = new QName("http://cash.vallera.ru/", "getShiftCloseDocumentsResponse");
    private final static QName _GetCashColorSchemas_QNAME = new QName("http://cash.vallera.ru/", "getCashColorSchemas");
    private final static QName _GetCashInShopResponse_QNAME = new QName("http://cash.vallera.ru/", "getCashInShopResponse");
    private final static QName _GetCashDocumentsResponse_QNAME = new QName("http://cash.vallera.ru/", "getCashDocumentsResponse");
    private final static QName _GetImagesForTouchCashMenu_QNAME = new QName("http://cash.vallera.ru/", "getImagesForTouchCashMenu");
    private final static QName _GetMenuCommandsResponse_QNAME = new QName("http://cash.vallera.ru/", "getMenuCommandsResponse");
    private final static QName _GetShiftOpenDocumentsResponse_QNAME = new QName("http://cash.vallera.ru/", "getShiftOpenDocumentsResponse");
    private final static QName _GetCashTemplatesResponse_QNAME = new QName("http://cash.vallera.ru/", "getCashTemplatesResponse");
    private final static QName _AddCashes_QNAME = new QName("http://cash.vallera.ru/", "addCashes");
    private final static QName _GetCashDocumentStructure_QNAME = new QName("http://cash.vallera.ru/", "getCashDocumentStructure");
    private final static QName _GetCash_QNAME = new QName("http://cash.vallera.ru/", "getCash");
    private final static QName _GetCashDocuments_QNAME = new QName("http://cash.vallera.ru/", "getCashDocuments");
    private final static QName _GetCashTemplates_QNAME = new QName("http://cash.vallera.ru/", "getCashTemplates");
    private final static QName _GetPrintForms_QNAME = new QName("http://cash.vallera.ru/", "getPrintForms");
    private final static QName _AddCashResponse_QNAME = new QName("http://cash.vallera.ru/", "addCashResponse");
    private final static QName _DeleteCashTemplateResponse_QNAME = new QName("http://cash.vallera.ru/", "deleteCashTemplateResponse");
    private final static QName _SendSettingsToCash_QNAME = new QName("http://cash.vallera.ru/", "sendSettingsToCash");
    private final static QName _GetTouchCashColorSchemas_QNAME = new QName("http://cash.vallera.ru/", "getTouchCashColorSchemas");
    private final static QName _GetCashesInShop_QNAME = new QName("http://cash.vallera.ru/", "getCashesInShop");
    private final static QName _CheckCashTemplateNameResponse_QNAME = new QName("http://cash.vallera.ru/", "checkCashTemplateNameResponse");
    private final static QName _AddCashesResponse_QNAME = new QName("http://cash.vallera.ru/", "addCashesResponse");
    private final static QName _DeletePrintForm_QNAME = new QName("http://cash.vallera.ru/", "deletePrintForm");
    private final static QName _GetImagesForTouchCashMenuRoot_QNAME = new QName("http://cash.vallera.ru/", "getImagesForTouchCashMenuRoot");
    private final static QName _GetShiftCloseDocuments_QNAME = new QName("http://cash.vallera.ru/", "getShiftCloseDocuments");
    private final static QName _DeleteCashResponse_QNAME = new QName("http://cash.vallera.ru/", "deleteCashResponse");
    private final static QName _GetImagesForTouchCashMenuRootResponse_QNAME = new QName("http://cash.vallera.ru/", "getImagesForTouchCashMenuRootResponse");
    private final static QName _UndoDeleteCashTemplateResponse_QNAME = new QName("http://cash.vallera.ru/", "undoDeleteCashTemplateResponse");
    private final static QName _GetCashDocumentStructureResponse_QNAME = new QName("http://cash.vallera.ru/", "getCashDocumentStructureResponse");
    private final static QName _DeleteCashTemplate_QNAME = new QName("http://cash.vallera.ru/", "deleteCashTemplate");
    private final static QName _GetMenuListResponse_QNAME = new QName("http://cash.vallera.ru/", "getMenuListResponse");
    private final static QName _DeleteCash_QNAME = new QName("http://cash.vallera.ru/", "deleteCash");
    private final static QName _UndoDeletePrintForm_QNAME = new QName("http://cash.vallera.ru/", "undoDeletePrintForm");
    private final static QName _GetMenuList_QNAME = new QName("http://cash.vallera.ru/", "getMenuList");
    private final static QName _GetCashInShop_QNAME = new QName("http://cash.vallera.ru/", "getCashInShop");
    private final static QName _UndoDeleteCashResponse_QNAME = new QName("http://cash.vallera.ru/", "undoDeleteCashResponse");
    private final static QName _GetMenuCommands_QNAME = new QName("http://cash.vallera.ru/", "getMenuCommands");
    private final static QName _SendSettingsToCashResponse_QNAME = new QName("http://cash.vallera.ru/", "sendSettingsToCashResponse");
    private final static QName _ValidationException_QNAME = new QName("http://cash.vallera.ru/", "ValidationException");

    /**
     * The public no-argument constructor lets JAXB, or any caller, create the registry by
     * reflection. It sets nothing up, since the only state is the static QNames.
     */
    public ObjectFactory() {
    }
    
    /**
     * Create an instance of {@link GetCashDocumentStructure }
     * 
     */
    public GetCashDocumentStructure createGetCashDocumentStructure() {
        // Each no-argument create method returns a new, separate bean on every call; nothing is
        // cached or shared between calls. A bean made here carries no element name. To send it as
        // a top-level element, pass it to the one-argument overload of the same name, which wraps
        // it with its QName.
        return new GetCashDocumentStructure();
    }

    /**
     * Create an instance of {@link CommandVO }
     * 
     */
    public CommandVO createCommandVO() {
        // CommandVO has a bean factory but no QName constant or @XmlElementDecl here, so this
        // registry gives it no top-level element of its own. It reaches XML only nested inside the
        // content of another element. The same holds for every other type here whose name ends in
        // VO, such as CashVO, MenuVO and DocumentVO.
        return new CommandVO();
    }

    /**
     * Create an instance of {@link CashTagVO }
     * 
     */
    public CashTagVO createCashTagVO() {
        return new CashTagVO();
    }

    /**
     * Create an instance of {@link GetCashColorSchemas }
     * 
     */
    public GetCashColorSchemas createGetCashColorSchemas() {
        return new GetCashColorSchemas();
    }

    /**
     * Create an instance of {@link AddCashTemplateResponse }
     * 
     */
    public AddCashTemplateResponse createAddCashTemplateResponse() {
        return new AddCashTemplateResponse();
    }

    /**
     * Create an instance of {@link CheckCashTemplateNameResponse }
     * 
     */
    public CheckCashTemplateNameResponse createCheckCashTemplateNameResponse() {
        return new CheckCashTemplateNameResponse();
    }

    /**
     * Create an instance of {@link ServeDepartmentNumberVO }
     * 
     */
    public ServeDepartmentNumberVO createServeDepartmentNumberVO() {
        return new ServeDepartmentNumberVO();
    }

    /**
     * Create an instance of {@link GetCashesResponse }
     * 
     */
    public GetCashesResponse createGetCashesResponse() {
        return new GetCashesResponse();
    }

    /**
     * Create an instance of {@link GetImagesForTouchCashMenuResponse }
     * 
     */
    public GetImagesForTouchCashMenuResponse createGetImagesForTouchCashMenuResponse() {
        return new GetImagesForTouchCashMenuResponse();
    }

    /**
     * Create an instance of {@link PaymentTypeIdVO }
     * 
     */
    public PaymentTypeIdVO createPaymentTypeIdVO() {
        return new PaymentTypeIdVO();
    }

    /**
     * Create an instance of {@link AddCash }
     * 
     */
    public AddCash createAddCash() {
        return new AddCash();
    }

    /**
     * Create an instance of {@link GetPrintFormResponse }
     * 
     */
    public GetPrintFormResponse createGetPrintFormResponse() {
        return new GetPrintFormResponse();
    }

    /**
     * Create an instance of {@link GetMenuCommandsResponse }
     * 
     */
    public GetMenuCommandsResponse createGetMenuCommandsResponse() {
        return new GetMenuCommandsResponse();
    }

    /**
     * Create an instance of {@link DeletePrintForm }
     * 
     */
    public DeletePrintForm createDeletePrintForm() {
        return new DeletePrintForm();
    }

    /**
     * Create an instance of {@link GetCash }
     * 
     */
    public GetCash createGetCash() {
        return new GetCash();
    }

    /**
     * Create an instance of {@link DeletePrintFormResponse }
     * 
     */
    public DeletePrintFormResponse createDeletePrintFormResponse() {
        return new DeletePrintFormResponse();
    }

    /**
     * Create an instance of {@link GetPrintFormsResponse }
     * 
     */
    public GetPrintFormsResponse createGetPrintFormsResponse() {
        return new GetPrintFormsResponse();
    }

    /**
     * Create an instance of {@link GetCashDocumentStructureResponse }
     * 
     */
    public GetCashDocumentStructureResponse createGetCashDocumentStructureResponse() {
        return new GetCashDocumentStructureResponse();
    }

    /**
     * Create an instance of {@link SaveOrUpdateMenu }
     * 
     */
    public SaveOrUpdateMenu createSaveOrUpdateMenu() {
        return new SaveOrUpdateMenu();
    }

    /**
     * Create an instance of {@link CashTemplateVO }
     * 
     */
    public CashTemplateVO createCashTemplateVO() {
        return new CashTemplateVO();
    }

    /**
     * Create an instance of {@link CheckCashTemplateName }
     * 
     */
    public CheckCashTemplateName createCheckCashTemplateName() {
        return new CheckCashTemplateName();
    }

    /**
     * Create an instance of {@link DeletingException }
     * 
     */
    public DeletingException createDeletingException() {
        return new DeletingException();
    }

    /**
     * Create an instance of {@link GetTouchCashColorSchemasResponse }
     * 
     */
    public GetTouchCashColorSchemasResponse createGetTouchCashColorSchemasResponse() {
        return new GetTouchCashColorSchemasResponse();
    }

    /**
     * Create an instance of {@link GetShiftCloseDocuments }
     * 
     */
    public GetShiftCloseDocuments createGetShiftCloseDocuments() {
        return new GetShiftCloseDocuments();
    }

    /**
     * Create an instance of {@link GetMenuListResponse }
     * 
     */
    public GetMenuListResponse createGetMenuListResponse() {
        return new GetMenuListResponse();
    }

    /**
     * Create an instance of {@link SendSettingsToCashResponse }
     * 
     */
    public SendSettingsToCashResponse createSendSettingsToCashResponse() {
        return new SendSettingsToCashResponse();
    }

    /**
     * Create an instance of {@link GetCashColorSchemasResponse }
     * 
     */
    public GetCashColorSchemasResponse createGetCashColorSchemasResponse() {
        return new GetCashColorSchemasResponse();
    }

    /**
     * Create an instance of {@link GetImagesForTouchCashMenuRoot }
     * 
     */
    public GetImagesForTouchCashMenuRoot createGetImagesForTouchCashMenuRoot() {
        return new GetImagesForTouchCashMenuRoot();
    }

    /**
     * Create an instance of {@link ShiftCloseDocumentVO }
     * 
     */
    public ShiftCloseDocumentVO createShiftCloseDocumentVO() {
        return new ShiftCloseDocumentVO();
    }

    /**
     * Create an instance of {@link GetCashDocuments }
     * 
     */
    public GetCashDocuments createGetCashDocuments() {
        return new GetCashDocuments();
    }

    /**
     * Create an instance of {@link SendSettingsToCash }
     * 
     */
    public SendSettingsToCash createSendSettingsToCash() {
        return new SendSettingsToCash();
    }

    /**
     * Create an instance of {@link CashSectionVO }
     * 
     */
    public CashSectionVO createCashSectionVO() {
        return new CashSectionVO();
    }

    /**
     * Create an instance of {@link GetCashInShopResponse }
     * 
     */
    public GetCashInShopResponse createGetCashInShopResponse() {
        return new GetCashInShopResponse();
    }

    /**
     * Create an instance of {@link ColorSchemaVO }
     * 
     */
    public ColorSchemaVO createColorSchemaVO() {
        return new ColorSchemaVO();
    }

    /**
     * Create an instance of {@link GetPrintForms }
     * 
     */
    public GetPrintForms createGetPrintForms() {
        return new GetPrintForms();
    }

    /**
     * Create an instance of {@link GetMenuList }
     * 
     */
    public GetMenuList createGetMenuList() {
        return new GetMenuList();
    }

    /**
     * Create an instance of {@link UndoDeletePrintFormResponse }
     * 
     */
    public UndoDeletePrintFormResponse createUndoDeletePrintFormResponse() {
        return new UndoDeletePrintFormResponse();
    }

    /**
     * Create an instance of {@link AddCashes }
     * 
     */
    public AddCashes createAddCashes() {
        return new AddCashes();
    }

    /**
     * Create an instance of {@link GetCashDocumentsResponse }
     * 
     */
    public GetCashDocumentsResponse createGetCashDocumentsResponse() {
        return new GetCashDocumentsResponse();
    }

    /**
     * Create an instance of {@link GetCashTemplates }
     * 
     */
    public GetCashTemplates createGetCashTemplates() {
        return new GetCashTemplates();
    }

    /**
     * Create an instance of {@link GetCashInShop }
     * 
     */
    public GetCashInShop createGetCashInShop() {
        return new GetCashInShop();
    }

    /**
     * Create an instance of {@link AddCashTemplate }
     * 
     */
    public AddCashTemplate createAddCashTemplate() {
        return new AddCashTemplate();
    }

    /**
     * Create an instance of {@link LoadDefaultPrintFormXML }
     * 
     */
    public LoadDefaultPrintFormXML createLoadDefaultPrintFormXML() {
        return new LoadDefaultPrintFormXML();
    }

    /**
     * Create an instance of {@link GetCashResponse }
     * 
     */
    public GetCashResponse createGetCashResponse() {
        return new GetCashResponse();
    }

    /**
     * Create an instance of {@link CashVO }
     * 
     */
    public CashVO createCashVO() {
        return new CashVO();
    }

    /**
     * Create an instance of {@link GetCashesInShopResponse }
     * 
     */
    public GetCashesInShopResponse createGetCashesInShopResponse() {
        return new GetCashesInShopResponse();
    }

    /**
     * Create an instance of {@link DeleteCash }
     * 
     */
    public DeleteCash createDeleteCash() {
        return new DeleteCash();
    }

    /**
     * Create an instance of {@link DeleteCashResponse }
     * 
     */
    public DeleteCashResponse createDeleteCashResponse() {
        return new DeleteCashResponse();
    }

    /**
     * Create an instance of {@link CopyCashTemplate }
     * 
     */
    public CopyCashTemplate createCopyCashTemplate() {
        return new CopyCashTemplate();
    }

    /**
     * Create an instance of {@link SaveOrUpdateMenuResponse }
     * 
     */
    public SaveOrUpdateMenuResponse createSaveOrUpdateMenuResponse() {
        return new SaveOrUpdateMenuResponse();
    }

    /**
     * Create an instance of {@link CashPrintFormVO }
     * 
     */
    public CashPrintFormVO createCashPrintFormVO() {
        return new CashPrintFormVO();
    }

    /**
     * Create an instance of {@link GetPrintForm }
     * 
     */
    public GetPrintForm createGetPrintForm() {
        return new GetPrintForm();
    }

    /**
     * Create an instance of {@link ValidationException }
     * 
     */
    public ValidationException createValidationException() {
        return new ValidationException();
    }

    /**
     * Create an instance of {@link AddCashesToShop }
     * 
     */
    public AddCashesToShop createAddCashesToShop() {
        return new AddCashesToShop();
    }

    /**
     * Create an instance of {@link CashException }
     * 
     */
    public CashException createCashException() {
        return new CashException();
    }

    /**
     * Create an instance of {@link AddPrintForm }
     * 
     */
    public AddPrintForm createAddPrintForm() {
        return new AddPrintForm();
    }

    /**
     * Create an instance of {@link UndoDeleteCashTemplateResponse }
     * 
     */
    public UndoDeleteCashTemplateResponse createUndoDeleteCashTemplateResponse() {
        return new UndoDeleteCashTemplateResponse();
    }

    /**
     * Create an instance of {@link GetShiftCloseDocumentsResponse }
     * 
     */
    public GetShiftCloseDocumentsResponse createGetShiftCloseDocumentsResponse() {
        return new GetShiftCloseDocumentsResponse();
    }

    /**
     * Create an instance of {@link LoadDefaultPrintFormXMLResponse }
     * 
     */
    public LoadDefaultPrintFormXMLResponse createLoadDefaultPrintFormXMLResponse() {
        return new LoadDefaultPrintFormXMLResponse();
    }

    /**
     * Create an instance of {@link UndoDeletePrintForm }
     * 
     */
    public UndoDeletePrintForm createUndoDeletePrintForm() {
        return new UndoDeletePrintForm();
    }

    /**
     * Create an instance of {@link GetImagesForTouchCashMenu }
     * 
     */
    public GetImagesForTouchCashMenu createGetImagesForTouchCashMenu() {
        return new GetImagesForTouchCashMenu();
    }

    /**
     * Create an instance of {@link AddCashResponse }
     * 
     */
    public AddCashResponse createAddCashResponse() {
        return new AddCashResponse();
    }

    /**
     * Create an instance of {@link GetShiftOpenDocumentsResponse }
     * 
     */
    public GetShiftOpenDocumentsResponse createGetShiftOpenDocumentsResponse() {
        return new GetShiftOpenDocumentsResponse();
    }

    /**
     * Create an instance of {@link UndoDeleteCashResponse }
     * 
     */
    public UndoDeleteCashResponse createUndoDeleteCashResponse() {
        return new UndoDeleteCashResponse();
    }

    /**
     * Create an instance of {@link CashDocumentVO }
     * 
     */
    public CashDocumentVO createCashDocumentVO() {
        return new CashDocumentVO();
    }

    /**
     * Create an instance of {@link CopyCashTemplateResponse }
     * 
     */
    public CopyCashTemplateResponse createCopyCashTemplateResponse() {
        return new CopyCashTemplateResponse();
    }

    /**
     * Create an instance of {@link DeleteCashTemplate }
     * 
     */
    public DeleteCashTemplate createDeleteCashTemplate() {
        return new DeleteCashTemplate();
    }

    /**
     * Create an instance of {@link UndoDeleteCashTemplate }
     * 
     */
    public UndoDeleteCashTemplate createUndoDeleteCashTemplate() {
        return new UndoDeleteCashTemplate();
    }

    /**
     * Create an instance of {@link AddCashesToShopResponse }
     * 
     */
    public AddCashesToShopResponse createAddCashesToShopResponse() {
        return new AddCashesToShopResponse();
    }

    /**
     * Create an instance of {@link DeleteCashTemplateResponse }
     * 
     */
    public DeleteCashTemplateResponse createDeleteCashTemplateResponse() {
        return new DeleteCashTemplateResponse();
    }

    /**
     * Create an instance of {@link ServeProductsGroupCodeVO }
     * 
     */
    public ServeProductsGroupCodeVO createServeProductsGroupCodeVO() {
        return new ServeProductsGroupCodeVO();
    }

    /**
     * Create an instance of {@link AddPrintFormResponse }
     * 
     */
    public AddPrintFormResponse createAddPrintFormResponse() {
        return new AddPrintFormResponse();
    }

    /**
     * Create an instance of {@link GetCashes }
     * 
     */
    public GetCashes createGetCashes() {
        return new GetCashes();
    }

    /**
     * Create an instance of {@link GetShiftOpenDocuments }
     * 
     */
    public GetShiftOpenDocuments createGetShiftOpenDocuments() {
        return new GetShiftOpenDocuments();
    }

    /**
     * Create an instance of {@link GetCashesInShop }
     * 
     */
    public GetCashesInShop createGetCashesInShop() {
        return new GetCashesInShop();
    }

    /**
     * Create an instance of {@link UndoDeleteCash }
     * 
     */
    public UndoDeleteCash createUndoDeleteCash() {
        return new UndoDeleteCash();
    }

    /**
     * Create an instance of {@link DocumentVO }
     * 
     */
    public DocumentVO createDocumentVO() {
        return new DocumentVO();
    }

    /**
     * Create an instance of {@link ShiftOpenDocumentVO }
     * 
     */
    public ShiftOpenDocumentVO createShiftOpenDocumentVO() {
        return new ShiftOpenDocumentVO();
    }

    /**
     * Create an instance of {@link GetMenuCommands }
     * 
     */
    public GetMenuCommands createGetMenuCommands() {
        return new GetMenuCommands();
    }

    /**
     * Create an instance of {@link MenuVO }
     * 
     */
    public MenuVO createMenuVO() {
        return new MenuVO();
    }

    /**
     * Create an instance of {@link GetTouchCashColorSchemas }
     * 
     */
    public GetTouchCashColorSchemas createGetTouchCashColorSchemas() {
        return new GetTouchCashColorSchemas();
    }

    /**
     * Create an instance of {@link GetCashTemplatesResponse }
     * 
     */
    public GetCashTemplatesResponse createGetCashTemplatesResponse() {
        return new GetCashTemplatesResponse();
    }

    /**
     * Create an instance of {@link AddCashesResponse }
     * 
     */
    public AddCashesResponse createAddCashesResponse() {
        return new AddCashesResponse();
    }

    /**
     * Create an instance of {@link GetImagesForTouchCashMenuRootResponse }
     * 
     */
    public GetImagesForTouchCashMenuRootResponse createGetImagesForTouchCashMenuRootResponse() {
        return new GetImagesForTouchCashMenuRootResponse();
    }

    /**
     * Create an instance of {@link ProductTypeIdVO }
     * 
     */
    public ProductTypeIdVO createProductTypeIdVO() {
        return new ProductTypeIdVO();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashResponse")
    public JAXBElement<GetCashResponse> createGetCashResponse(GetCashResponse value) {
        // Passing null as the scope makes the JAXBElement record JAXBElement.GlobalScope. That
        // matches the default scope of the @XmlElementDecl above, so the element is handled as a
        // global declaration. GetCashResponse.class is the declared type the marshaller expects
        // for the value; an instance of a subclass is written with an xsi:type attribute naming
        // its actual type. A null value gives an element whose isNil() reports true.
        return new JAXBElement<GetCashResponse>(_GetCashResponse_QNAME, GetCashResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCashTemplateResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "addCashTemplateResponse")
    public JAXBElement<AddCashTemplateResponse> createAddCashTemplateResponse(AddCashTemplateResponse value) {
        // Elements read through one of these declarations come back from the unmarshaller as a
        // JAXBElement, not as a bare bean. Callers reach the bean through getValue(), and
        // getName() returns the QName that was matched.
        return new JAXBElement<AddCashTemplateResponse>(_AddCashTemplateResponse_QNAME, AddCashTemplateResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCash }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "addCash")
    public JAXBElement<AddCash> createAddCash(AddCash value) {
        return new JAXBElement<AddCash>(_AddCash_QNAME, AddCash.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UndoDeleteCashTemplate }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "undoDeleteCashTemplate")
    public JAXBElement<UndoDeleteCashTemplate> createUndoDeleteCashTemplate(UndoDeleteCashTemplate value) {
        return new JAXBElement<UndoDeleteCashTemplate>(_UndoDeleteCashTemplate_QNAME, UndoDeleteCashTemplate.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPrintForm }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "addPrintForm")
    public JAXBElement<AddPrintForm> createAddPrintForm(AddPrintForm value) {
        return new JAXBElement<AddPrintForm>(_AddPrintForm_QNAME, AddPrintForm.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetShiftOpenDocuments }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getShiftOpenDocuments")
    public JAXBElement<GetShiftOpenDocuments> createGetShiftOpenDocuments(GetShiftOpenDocuments value) {
        return new JAXBElement<GetShiftOpenDocuments>(_GetShiftOpenDocuments_QNAME, GetShiftOpenDocuments.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SaveOrUpdateMenu }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "saveOrUpdateMenu")
    public JAXBElement<SaveOrUpdateMenu> createSaveOrUpdateMenu(SaveOrUpdateMenu value) {
        return new JAXBElement<SaveOrUpdateMenu>(_SaveOrUpdateMenu_QNAME, SaveOrUpdateMenu.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CopyCashTemplate }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "copyCashTemplate")
    public JAXBElement<CopyCashTemplate> createCopyCashTemplate(CopyCashTemplate value) {
        return new JAXBElement<CopyCashTemplate>(_CopyCashTemplate_QNAME, CopyCashTemplate.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashes }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashes")
    public JAXBElement<GetCashes> createGetCashes(GetCashes value) {
        return new JAXBElement<GetCashes>(_GetCashes_QNAME, GetCashes.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCashesToShopResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "addCashesToShopResponse")
    public JAXBElement<AddCashesToShopResponse> createAddCashesToShopResponse(AddCashesToShopResponse value) {
        return new JAXBElement<AddCashesToShopResponse>(_AddCashesToShopResponse_QNAME, AddCashesToShopResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetImagesForTouchCashMenuResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getImagesForTouchCashMenuResponse")
    public JAXBElement<GetImagesForTouchCashMenuResponse> createGetImagesForTouchCashMenuResponse(GetImagesForTouchCashMenuResponse value) {
        return new JAXBElement<GetImagesForTouchCashMenuResponse>(_GetImagesForTouchCashMenuResponse_QNAME, GetImagesForTouchCashMenuResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UndoDeletePrintFormResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "undoDeletePrintFormResponse")
    public JAXBElement<UndoDeletePrintFormResponse> createUndoDeletePrintFormResponse(UndoDeletePrintFormResponse value) {
        return new JAXBElement<UndoDeletePrintFormResponse>(_UndoDeletePrintFormResponse_QNAME, UndoDeletePrintFormResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPrintForm }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getPrintForm")
    public JAXBElement<GetPrintForm> createGetPrintForm(GetPrintForm value) {
        return new JAXBElement<GetPrintForm>(_GetPrintForm_QNAME, GetPrintForm.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LoadDefaultPrintFormXMLResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "loadDefaultPrintFormXMLResponse")
    public JAXBElement<LoadDefaultPrintFormXMLResponse> createLoadDefaultPrintFormXMLResponse(LoadDefaultPrintFormXMLResponse value) {
        return new JAXBElement<LoadDefaultPrintFormXMLResponse>(_LoadDefaultPrintFormXMLResponse_QNAME, LoadDefaultPrintFormXMLResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetTouchCashColorSchemasResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getTouchCashColorSchemasResponse")
    public JAXBElement<GetTouchCashColorSchemasResponse> createGetTouchCashColorSchemasResponse(GetTouchCashColorSchemasResponse value) {
        return new JAXBElement<GetTouchCashColorSchemasResponse>(_GetTouchCashColorSchemasResponse_QNAME, GetTouchCashColorSchemasResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPrintFormResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getPrintFormResponse")
    public JAXBElement<GetPrintFormResponse> createGetPrintFormResponse(GetPrintFormResponse value) {
        return new JAXBElement<GetPrintFormResponse>(_GetPrintFormResponse_QNAME, GetPrintFormResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CopyCashTemplateResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "copyCashTemplateResponse")
    public JAXBElement<CopyCashTemplateResponse> createCopyCashTemplateResponse(CopyCashTemplateResponse value) {
        return new JAXBElement<CopyCashTemplateResponse>(_CopyCashTemplateResponse_QNAME, CopyCashTemplateResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeletePrintFormResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "deletePrintFormResponse")
    public JAXBElement<DeletePrintFormResponse> createDeletePrintFormResponse(DeletePrintFormResponse value) {
        return new JAXBElement<DeletePrintFormResponse>(_DeletePrintFormResponse_QNAME, DeletePrintFormResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UndoDeleteCash }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "undoDeleteCash")
    public JAXBElement<UndoDeleteCash> createUndoDeleteCash(UndoDeleteCash value) {
        return new JAXBElement<UndoDeleteCash>(_UndoDeleteCash_QNAME, UndoDeleteCash.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCashTemplate }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "addCashTemplate")
    public JAXBElement<AddCashTemplate> createAddCashTemplate(AddCashTemplate value) {
        return new JAXBElement<AddCashTemplate>(_AddCashTemplate_QNAME, AddCashTemplate.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CashException }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "CashException")
    public JAXBElement<CashException> createCashException(CashException value) {
        // Both the annotation name and the QName use the capitalised "CashException", which is the
        // class name unchanged rather than with its first letter lowered. If either one is
        // renamed, the other must change with it.
        return new JAXBElement<CashException>(_CashException_QNAME, CashException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashesResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashesResponse")
    public JAXBElement<GetCashesResponse> createGetCashesResponse(GetCashesResponse value) {
        return new JAXBElement<GetCashesResponse>(_GetCashesResponse_QNAME, GetCashesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SaveOrUpdateMenuResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "saveOrUpdateMenuResponse")
    public JAXBElement<SaveOrUpdateMenuResponse> createSaveOrUpdateMenuResponse(SaveOrUpdateMenuResponse value) {
        return new JAXBElement<SaveOrUpdateMenuResponse>(_SaveOrUpdateMenuResponse_QNAME, SaveOrUpdateMenuResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPrintFormResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "addPrintFormResponse")
    public JAXBElement<AddPrintFormResponse> createAddPrintFormResponse(AddPrintFormResponse value) {
        return new JAXBElement<AddPrintFormResponse>(_AddPrintFormResponse_QNAME, AddPrintFormResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashColorSchemasResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashColorSchemasResponse")
    public JAXBElement<GetCashColorSchemasResponse> createGetCashColorSchemasResponse(GetCashColorSchemasResponse value) {
        return new JAXBElement<GetCashColorSchemasResponse>(_GetCashColorSchemasResponse_QNAME, GetCashColorSchemasResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPrintFormsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getPrintFormsResponse")
    public JAXBElement<GetPrintFormsResponse> createGetPrintFormsResponse(GetPrintFormsResponse value) {
        return new JAXBElement<GetPrintFormsResponse>(_GetPrintFormsResponse_QNAME, GetPrintFormsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeletingException }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "DeletingException")
    public JAXBElement<DeletingException> createDeletingException(DeletingException value) {
        return new JAXBElement<DeletingException>(_DeletingException_QNAME, DeletingException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LoadDefaultPrintFormXML }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "loadDefaultPrintFormXML")
    public JAXBElement<LoadDefaultPrintFormXML> createLoadDefaultPrintFormXML(LoadDefaultPrintFormXML value) {
        // This shows the naming rule at its edge: LoadDefaultPrintFormXML becomes
        // loadDefaultPrintFormXML, with only the first letter lowered and the trailing "XML" kept
        // in capitals. "loadDefaultPrintFormXml" would be a different element and would not match
        // this declaration.
        return new JAXBElement<LoadDefaultPrintFormXML>(_LoadDefaultPrintFormXML_QNAME, LoadDefaultPrintFormXML.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCashesToShop }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "addCashesToShop")
    public JAXBElement<AddCashesToShop> createAddCashesToShop(AddCashesToShop value) {
        return new JAXBElement<AddCashesToShop>(_AddCashesToShop_QNAME, AddCashesToShop.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashesInShopResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashesInShopResponse")
    public JAXBElement<GetCashesInShopResponse> createGetCashesInShopResponse(GetCashesInShopResponse value) {
        return new JAXBElement<GetCashesInShopResponse>(_GetCashesInShopResponse_QNAME, GetCashesInShopResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckCashTemplateName }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "checkCashTemplateName")
    public JAXBElement<CheckCashTemplateName> createCheckCashTemplateName(CheckCashTemplateName value) {
        return new JAXBElement<CheckCashTemplateName>(_CheckCashTemplateName_QNAME, CheckCashTemplateName.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetShiftCloseDocumentsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getShiftCloseDocumentsResponse")
    public JAXBElement<GetShiftCloseDocumentsResponse> createGetShiftCloseDocumentsResponse(GetShiftCloseDocumentsResponse value) {
        return new JAXBElement<GetShiftCloseDocumentsResponse>(_GetShiftCloseDocumentsResponse_QNAME, GetShiftCloseDocumentsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashColorSchemas }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashColorSchemas")
    public JAXBElement<GetCashColorSchemas> createGetCashColorSchemas(GetCashColorSchemas value) {
        return new JAXBElement<GetCashColorSchemas>(_GetCashColorSchemas_QNAME, GetCashColorSchemas.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashInShopResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashInShopResponse")
    public JAXBElement<GetCashInShopResponse> createGetCashInShopResponse(GetCashInShopResponse value) {
        return new JAXBElement<GetCashInShopResponse>(_GetCashInShopResponse_QNAME, GetCashInShopResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashDocumentsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashDocumentsResponse")
    public JAXBElement<GetCashDocumentsResponse> createGetCashDocumentsResponse(GetCashDocumentsResponse value) {
        return new JAXBElement<GetCashDocumentsResponse>(_GetCashDocumentsResponse_QNAME, GetCashDocumentsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetImagesForTouchCashMenu }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getImagesForTouchCashMenu")
    public JAXBElement<GetImagesForTouchCashMenu> createGetImagesForTouchCashMenu(GetImagesForTouchCashMenu value) {
        return new JAXBElement<GetImagesForTouchCashMenu>(_GetImagesForTouchCashMenu_QNAME, GetImagesForTouchCashMenu.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetMenuCommandsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getMenuCommandsResponse")
    public JAXBElement<GetMenuCommandsResponse> createGetMenuCommandsResponse(GetMenuCommandsResponse value) {
        return new JAXBElement<GetMenuCommandsResponse>(_GetMenuCommandsResponse_QNAME, GetMenuCommandsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetShiftOpenDocumentsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getShiftOpenDocumentsResponse")
    public JAXBElement<GetShiftOpenDocumentsResponse> createGetShiftOpenDocumentsResponse(GetShiftOpenDocumentsResponse value) {
        return new JAXBElement<GetShiftOpenDocumentsResponse>(_GetShiftOpenDocumentsResponse_QNAME, GetShiftOpenDocumentsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashTemplatesResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashTemplatesResponse")
    public JAXBElement<GetCashTemplatesResponse> createGetCashTemplatesResponse(GetCashTemplatesResponse value) {
        return new JAXBElement<GetCashTemplatesResponse>(_GetCashTemplatesResponse_QNAME, GetCashTemplatesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCashes }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "addCashes")
    public JAXBElement<AddCashes> createAddCashes(AddCashes value) {
        return new JAXBElement<AddCashes>(_AddCashes_QNAME, AddCashes.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashDocumentStructure }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashDocumentStructure")
    public JAXBElement<GetCashDocumentStructure> createGetCashDocumentStructure(GetCashDocumentStructure value) {
        return new JAXBElement<GetCashDocumentStructure>(_GetCashDocumentStructure_QNAME, GetCashDocumentStructure.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCash }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCash")
    public JAXBElement<GetCash> createGetCash(GetCash value) {
        return new JAXBElement<GetCash>(_GetCash_QNAME, GetCash.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashDocuments }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashDocuments")
    public JAXBElement<GetCashDocuments> createGetCashDocuments(GetCashDocuments value) {
        return new JAXBElement<GetCashDocuments>(_GetCashDocuments_QNAME, GetCashDocuments.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashTemplates }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashTemplates")
    public JAXBElement<GetCashTemplates> createGetCashTemplates(GetCashTemplates value) {
        return new JAXBElement<GetCashTemplates>(_GetCashTemplates_QNAME, GetCashTemplates.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPrintForms }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getPrintForms")
    public JAXBElement<GetPrintForms> createGetPrintForms(GetPrintForms value) {
        return new JAXBElement<GetPrintForms>(_GetPrintForms_QNAME, GetPrintForms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCashResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "addCashResponse")
    public JAXBElement<AddCashResponse> createAddCashResponse(AddCashResponse value) {
        // A single declaration serves both directions. It names the element when a value is
        // marshalled, and it lets the unmarshaller recognise the same tag when it is read.
        return new JAXBElement<AddCashResponse>(_AddCashResponse_QNAME, AddCashResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteCashTemplateResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "deleteCashTemplateResponse")
    public JAXBElement<DeleteCashTemplateResponse> createDeleteCashTemplateResponse(DeleteCashTemplateResponse value) {
        return new JAXBElement<DeleteCashTemplateResponse>(_DeleteCashTemplateResponse_QNAME, DeleteCashTemplateResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SendSettingsToCash }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "sendSettingsToCash")
    public JAXBElement<SendSettingsToCash> createSendSettingsToCash(SendSettingsToCash value) {
        return new JAXBElement<SendSettingsToCash>(_SendSettingsToCash_QNAME, SendSettingsToCash.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetTouchCashColorSchemas }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getTouchCashColorSchemas")
    public JAXBElement<GetTouchCashColorSchemas> createGetTouchCashColorSchemas(GetTouchCashColorSchemas value) {
        return new JAXBElement<GetTouchCashColorSchemas>(_GetTouchCashColorSchemas_QNAME, GetTouchCashColorSchemas.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashesInShop }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashesInShop")
    public JAXBElement<GetCashesInShop> createGetCashesInShop(GetCashesInShop value) {
        return new JAXBElement<GetCashesInShop>(_GetCashesInShop_QNAME, GetCashesInShop.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckCashTemplateNameResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "checkCashTemplateNameResponse")
    public JAXBElement<CheckCashTemplateNameResponse> createCheckCashTemplateNameResponse(CheckCashTemplateNameResponse value) {
        return new JAXBElement<CheckCashTemplateNameResponse>(_CheckCashTemplateNameResponse_QNAME, CheckCashTemplateNameResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCashesResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "addCashesResponse")
    public JAXBElement<AddCashesResponse> createAddCashesResponse(AddCashesResponse value) {
        return new JAXBElement<AddCashesResponse>(_AddCashesResponse_QNAME, AddCashesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeletePrintForm }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "deletePrintForm")
    public JAXBElement<DeletePrintForm> createDeletePrintForm(DeletePrintForm value) {
        return new JAXBElement<DeletePrintForm>(_DeletePrintForm_QNAME, DeletePrintForm.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetImagesForTouchCashMenuRoot }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getImagesForTouchCashMenuRoot")
    public JAXBElement<GetImagesForTouchCashMenuRoot> createGetImagesForTouchCashMenuRoot(GetImagesForTouchCashMenuRoot value) {
        // This is bound to getImagesForTouchCashMenuRoot, which is a separate element from
        // getImagesForTouchCashMenu and has its own class. The two constants differ only by the
        // Root suffix. Handing this method the other constant would compile, but every message
        // built here would carry the wrong tag.
        return new JAXBElement<GetImagesForTouchCashMenuRoot>(_GetImagesForTouchCashMenuRoot_QNAME, GetImagesForTouchCashMenuRoot.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetShiftCloseDocuments }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getShiftCloseDocuments")
    public JAXBElement<GetShiftCloseDocuments> createGetShiftCloseDocuments(GetShiftCloseDocuments value) {
        return new JAXBElement<GetShiftCloseDocuments>(_GetShiftCloseDocuments_QNAME, GetShiftCloseDocuments.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteCashResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "deleteCashResponse")
    public JAXBElement<DeleteCashResponse> createDeleteCashResponse(DeleteCashResponse value) {
        return new JAXBElement<DeleteCashResponse>(_DeleteCashResponse_QNAME, DeleteCashResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetImagesForTouchCashMenuRootResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getImagesForTouchCashMenuRootResponse")
    public JAXBElement<GetImagesForTouchCashMenuRootResponse> createGetImagesForTouchCashMenuRootResponse(GetImagesForTouchCashMenuRootResponse value) {
        return new JAXBElement<GetImagesForTouchCashMenuRootResponse>(_GetImagesForTouchCashMenuRootResponse_QNAME, GetImagesForTouchCashMenuRootResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UndoDeleteCashTemplateResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "undoDeleteCashTemplateResponse")
    public JAXBElement<UndoDeleteCashTemplateResponse> createUndoDeleteCashTemplateResponse(UndoDeleteCashTemplateResponse value) {
        return new JAXBElement<UndoDeleteCashTemplateResponse>(_UndoDeleteCashTemplateResponse_QNAME, UndoDeleteCashTemplateResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashDocumentStructureResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashDocumentStructureResponse")
    public JAXBElement<GetCashDocumentStructureResponse> createGetCashDocumentStructureResponse(GetCashDocumentStructureResponse value) {
        return new JAXBElement<GetCashDocumentStructureResponse>(_GetCashDocumentStructureResponse_QNAME, GetCashDocumentStructureResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteCashTemplate }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "deleteCashTemplate")
    public JAXBElement<DeleteCashTemplate> createDeleteCashTemplate(DeleteCashTemplate value) {
        return new JAXBElement<DeleteCashTemplate>(_DeleteCashTemplate_QNAME, DeleteCashTemplate.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetMenuListResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getMenuListResponse")
    public JAXBElement<GetMenuListResponse> createGetMenuListResponse(GetMenuListResponse value) {
        return new JAXBElement<GetMenuListResponse>(_GetMenuListResponse_QNAME, GetMenuListResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteCash }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "deleteCash")
    public JAXBElement<DeleteCash> createDeleteCash(DeleteCash value) {
        return new JAXBElement<DeleteCash>(_DeleteCash_QNAME, DeleteCash.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UndoDeletePrintForm }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "undoDeletePrintForm")
    public JAXBElement<UndoDeletePrintForm> createUndoDeletePrintForm(UndoDeletePrintForm value) {
        return new JAXBElement<UndoDeletePrintForm>(_UndoDeletePrintForm_QNAME, UndoDeletePrintForm.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetMenuList }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getMenuList")
    public JAXBElement<GetMenuList> createGetMenuList(GetMenuList value) {
        return new JAXBElement<GetMenuList>(_GetMenuList_QNAME, GetMenuList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCashInShop }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getCashInShop")
    public JAXBElement<GetCashInShop> createGetCashInShop(GetCashInShop value) {
        return new JAXBElement<GetCashInShop>(_GetCashInShop_QNAME, GetCashInShop.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UndoDeleteCashResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "undoDeleteCashResponse")
    public JAXBElement<UndoDeleteCashResponse> createUndoDeleteCashResponse(UndoDeleteCashResponse value) {
        return new JAXBElement<UndoDeleteCashResponse>(_UndoDeleteCashResponse_QNAME, UndoDeleteCashResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetMenuCommands }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "getMenuCommands")
    public JAXBElement<GetMenuCommands> createGetMenuCommands(GetMenuCommands value) {
        return new JAXBElement<GetMenuCommands>(_GetMenuCommands_QNAME, GetMenuCommands.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SendSettingsToCashResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "sendSettingsToCashResponse")
    public JAXBElement<SendSettingsToCashResponse> createSendSettingsToCashResponse(SendSettingsToCashResponse value) {
        return new JAXBElement<SendSettingsToCashResponse>(_SendSettingsToCashResponse_QNAME, SendSettingsToCashResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ValidationException }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cash.vallera.ru/", name = "ValidationException")
    public JAXBElement<ValidationException> createValidationException(ValidationException value) {
        // The order of the constants and methods in this class carries no meaning, because JAXB
        // finds each element by its annotation and not by position. New wrappers can go anywhere,
        // as long as each one has its own matching QName constant.
        return new JAXBElement<ValidationException>(_ValidationException_QNAME, ValidationException.class, null, value);
    }

}
