/*
 * Serves as the JAXB registry for a scales-manager web-service client. It creates empty request,
 * response and value beans, and wraps request and response beans in JAXBElement objects tagged
 * with their XML element names. A JAXBContext built over this package reads the registry to learn
 * which global element name maps to which bean class. Unmarshalling then picks a class from an
 * element's QName, and marshalling writes the QName stored in the wrapper. The static QName
 * constants feed the wrapping methods, and each constant's local name matches the @XmlElementDecl
 * name on the method that uses it. The class keeps no per-instance state.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _AddScalesSetResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "addScalesSetResponse");
    /**
     * DeletingException starts with a capital letter, unlike the request and response names around
     * it. QName comparison is case-sensitive, so it must stay exactly as written to match the
     * element in incoming documents.
     */
    private final static QName _DeletingException_QNAME = new QName("http://gui.scales.vallera.ru/", "DeletingException");
    private final static QName _DeleteScalesTemplateResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "deleteScalesTemplateResponse");
    /**
     * Elements come in request and response pairs, such as undoDeleteScales here and
     * undoDeleteScalesResponse below. Each member of a pair gets its own constant because each
     * wraps a different bean class.
     */
    private final static QName _UndoDeleteScales_QNAME = new QName("http://gui.scales.vallera.ru/", "undoDeleteScales");
    private final static QName _GetScalesTemplates_QNAME = new QName("http://gui.scales.vallera.ru/", "getScalesTemplates");
    private final static QName _CopyScalesTemplate_QNAME = new QName("http://gui.scales.vallera.ru/", "copyScalesTemplate");
    private final static QName _UndoDeleteScalesTemplate_QNAME = new QName("http://gui.scales.vallera.ru/", "undoDeleteScalesTemplate");
    private final static QName _GetScalesResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "getScalesResponse");
    private final static QName _GetDeletedScales_QNAME = new QName("http://gui.scales.vallera.ru/", "getDeletedScales");
    private final static QName _AddScalesSet_QNAME = new QName("http://gui.scales.vallera.ru/", "addScalesSet");
    private final static QName _GetScales_QNAME = new QName("http://gui.scales.vallera.ru/", "getScales");
    private final static QName _DeleteScalesResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "deleteScalesResponse");
    private final static QName _UndoDeleteScalesTemplateResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "undoDeleteScalesTemplateResponse");
    private final static QName _GetScalesTemplatesResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "getScalesTemplatesResponse");
    private final static QName _GetScalesVOResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "getScalesVOResponse");
    private final static QName _UndoDeleteScalesResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "undoDeleteScalesResponse");
    private final static QName _GetScalesVO_QNAME = new QName("http://gui.scales.vallera.ru/", "getScalesVO");
    private final static QName _GetScalesByTemplateIdResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "getScalesByTemplateIdResponse");
    private final static QName _GetScalesByTemplateId_QNAME = new QName("http://gui.scales.vallera.ru/", "getScalesByTemplateId");
    private final static QName _DeleteScalesTemplate_QNAME = new QName("http://gui.scales.vallera.ru/", "deleteScalesTemplate");
    private final static QName _AddScales_QNAME = new QName("http://gui.scales.vallera.ru/", "addScales");
    private final static QName _AddScalesTemplateResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "addScalesTemplateResponse");
    private final static QName _AddScalesTemplate_QNAME = new QName("http://gui.scales.vallera.ru/", "addScalesTemplate");
    private final static QName _GetDeletedScalesResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "getDeletedScalesResponse");
    private final static QName _CopyScalesTemplateResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "copyScalesTemplateResponse");
    private final static QName _AddScalesResponse_QNAME = new QName("http://gui.scales.vallera.ru/", "addScalesResponse");
    private final static QName _DeleteScales_QNAME = new QName("http://gui.scales.vallera.ru/", "deleteScales");

    /**
     * Sets up nothing, since the class has no fields. JAXB instantiates the registry reflectively,
     * so this constructor should stay public and take no arguments.
     */
    public ObjectFactory() {
    }

    /**
     * Each no-argument factory returns a fresh instance from the bean's own no-argument
     * constructor and shares nothing with earlier calls. Client code can use these to build a
     * request before filling in its fields and wrapping it.
     */
    public GetScalesByTemplateId createGetScalesByTemplateId() {
        return new GetScalesByTemplateId();
    }

    public CopyScalesTemplate createCopyScalesTemplate() {
        return new CopyScalesTemplate();
    }

    public DeleteScalesTemplateResponse createDeleteScalesTemplateResponse() {
        return new DeleteScalesTemplateResponse();
    }

    public UndoDeleteScalesTemplate createUndoDeleteScalesTemplate() {
        return new UndoDeleteScalesTemplate();
    }

    public UndoDeleteScales createUndoDeleteScales() {
        return new UndoDeleteScales();
    }

    /**
     * Value beans like this one get only a plain factory and no QName constant or wrapping method.
     * As far as this registry is concerned, they appear in XML only as content nested inside a
     * request or response element, never as a root element.
     */
    public ScalesServeProductsGroupIdVO createScalesServeProductsGroupIdVO() {
        return new ScalesServeProductsGroupIdVO();
    }

    public DeleteScalesTemplate createDeleteScalesTemplate() {
        return new DeleteScalesTemplate();
    }

    public GetScalesVO createGetScalesVO() {
        return new GetScalesVO();
    }

    public AddScalesSetResponse createAddScalesSetResponse() {
        return new AddScalesSetResponse();
    }

    public GetDeletedScales createGetDeletedScales() {
        return new GetDeletedScales();
    }

    public DeleteScales createDeleteScales() {
        return new DeleteScales();
    }

    /**
     * ScalesVO has no element declaration here either. GetScalesVO and GetScalesVOResponse are the
     * separate request and response beans that do have one.
     */
    public ScalesVO createScalesVO() {
        return new ScalesVO();
    }

    public AddScalesSet createAddScalesSet() {
        return new AddScalesSet();
    }

    public ScalesServeSectionIdVO createScalesServeSectionIdVO() {
        return new ScalesServeSectionIdVO();
    }

    public AddScales createAddScales() {
        return new AddScales();
    }

    public CopyScalesTemplateResponse createCopyScalesTemplateResponse() {
        return new CopyScalesTemplateResponse();
    }

    public DeleteScalesResponse createDeleteScalesResponse() {
        return new DeleteScalesResponse();
    }

    /**
     * Returns a bean for the DeletingException element. The overload of the same name further down
     * attaches the capitalized element name to such a bean.
     */
    public DeletingException createDeletingException() {
        return new DeletingException();
    }

    public GetScalesResponse createGetScalesResponse() {
        return new GetScalesResponse();
    }

    public GetDeletedScalesResponse createGetDeletedScalesResponse() {
        return new GetDeletedScalesResponse();
    }

    public GetScalesTemplatesResponse createGetScalesTemplatesResponse() {
        return new GetScalesTemplatesResponse();
    }

    public UndoDeleteScalesTemplateResponse createUndoDeleteScalesTemplateResponse() {
        return new UndoDeleteScalesTemplateResponse();
    }

    public GetScalesTemplates createGetScalesTemplates() {
        return new GetScalesTemplates();
    }

    public AddScalesTemplateResponse createAddScalesTemplateResponse() {
        return new AddScalesTemplateResponse();
    }

    public GetScales createGetScales() {
        return new GetScales();
    }

    public GetScalesVOResponse createGetScalesVOResponse() {
        return new GetScalesVOResponse();
    }

    public UndoDeleteScalesResponse createUndoDeleteScalesResponse() {
        return new UndoDeleteScalesResponse();
    }

    /**
     * ScalesTemplateVO also lacks an element declaration, so a template value is carried only as
     * content inside other beans.
     */
    public ScalesTemplateVO createScalesTemplateVO() {
        return new ScalesTemplateVO();
    }

    public AddScalesTemplate createAddScalesTemplate() {
        return new AddScalesTemplate();
    }

    public GetScalesByTemplateIdResponse createGetScalesByTemplateIdResponse() {
        return new GetScalesByTemplateIdResponse();
    }

    public AddScalesResponse createAddScalesResponse() {
        return new AddScalesResponse();
    }

    /**
     * Wraps the bean in a JAXBElement named addScalesSetResponse. The annotation registers that
     * name for unmarshalling, and the body supplies the same name when marshalling, so both
     * directions map one element to one class. The method overloads the no-argument factory above
     * and differs only by its parameter.
     */
    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "addScalesSetResponse")
    public JAXBElement<AddScalesSetResponse> createAddScalesSetResponse(AddScalesSetResponse value) {
        // The null third argument is the scope, marking a global element declaration rather than
        // one local to an enclosing class. A null value is accepted and yields an element whose
        // isNil() returns true.
        return new JAXBElement<AddScalesSetResponse>(_AddScalesSetResponse_QNAME, AddScalesSetResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "DeletingException")
    public JAXBElement<DeletingException> createDeletingException(DeletingException value) {
        // The declared type is the bean class. Unmarshalling a DeletingException element therefore
        // yields a JAXBElement whose getValue() returns a DeletingException instance.
        return new JAXBElement<DeletingException>(_DeletingException_QNAME, DeletingException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "deleteScalesTemplateResponse")
    public JAXBElement<DeleteScalesTemplateResponse> createDeleteScalesTemplateResponse(DeleteScalesTemplateResponse value) {
        return new JAXBElement<DeleteScalesTemplateResponse>(_DeleteScalesTemplateResponse_QNAME, DeleteScalesTemplateResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "undoDeleteScales")
    public JAXBElement<UndoDeleteScales> createUndoDeleteScales(UndoDeleteScales value) {
        return new JAXBElement<UndoDeleteScales>(_UndoDeleteScales_QNAME, UndoDeleteScales.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "getScalesTemplates")
    public JAXBElement<GetScalesTemplates> createGetScalesTemplates(GetScalesTemplates value) {
        return new JAXBElement<GetScalesTemplates>(_GetScalesTemplates_QNAME, GetScalesTemplates.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "copyScalesTemplate")
    public JAXBElement<CopyScalesTemplate> createCopyScalesTemplate(CopyScalesTemplate value) {
        return new JAXBElement<CopyScalesTemplate>(_CopyScalesTemplate_QNAME, CopyScalesTemplate.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "undoDeleteScalesTemplate")
    public JAXBElement<UndoDeleteScalesTemplate> createUndoDeleteScalesTemplate(UndoDeleteScalesTemplate value) {
        return new JAXBElement<UndoDeleteScalesTemplate>(_UndoDeleteScalesTemplate_QNAME, UndoDeleteScalesTemplate.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "getScalesResponse")
    public JAXBElement<GetScalesResponse> createGetScalesResponse(GetScalesResponse value) {
        // Response wrappers serve the reading side. When a document's root is getScalesResponse,
        // the context finds this declaration, builds a GetScalesResponse and returns it inside a
        // JAXBElement, so callers reach the bean through getValue().
        return new JAXBElement<GetScalesResponse>(_GetScalesResponse_QNAME, GetScalesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "getDeletedScales")
    public JAXBElement<GetDeletedScales> createGetDeletedScales(GetDeletedScales value) {
        return new JAXBElement<GetDeletedScales>(_GetDeletedScales_QNAME, GetDeletedScales.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "addScalesSet")
    public JAXBElement<AddScalesSet> createAddScalesSet(AddScalesSet value) {
        return new JAXBElement<AddScalesSet>(_AddScalesSet_QNAME, AddScalesSet.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "getScales")
    public JAXBElement<GetScales> createGetScales(GetScales value) {
        // Request wrappers are how an outgoing call is marshalled. Pass a filled GetScales bean,
        // and the returned element carries the getScales name, which a marshaller writes as the
        // root tag.
        return new JAXBElement<GetScales>(_GetScales_QNAME, GetScales.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "deleteScalesResponse")
    public JAXBElement<DeleteScalesResponse> createDeleteScalesResponse(DeleteScalesResponse value) {
        return new JAXBElement<DeleteScalesResponse>(_DeleteScalesResponse_QNAME, DeleteScalesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "undoDeleteScalesTemplateResponse")
    public JAXBElement<UndoDeleteScalesTemplateResponse> createUndoDeleteScalesTemplateResponse(UndoDeleteScalesTemplateResponse value) {
        return new JAXBElement<UndoDeleteScalesTemplateResponse>(_UndoDeleteScalesTemplateResponse_QNAME, UndoDeleteScalesTemplateResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "getScalesTemplatesResponse")
    public JAXBElement<GetScalesTemplatesResponse> createGetScalesTemplatesResponse(GetScalesTemplatesResponse value) {
        return new JAXBElement<GetScalesTemplatesResponse>(_GetScalesTemplatesResponse_QNAME, GetScalesTemplatesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "getScalesVOResponse")
    public JAXBElement<GetScalesVOResponse> createGetScalesVOResponse(GetScalesVOResponse value) {
        return new JAXBElement<GetScalesVOResponse>(_GetScalesVOResponse_QNAME, GetScalesVOResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "undoDeleteScalesResponse")
    public JAXBElement<UndoDeleteScalesResponse> createUndoDeleteScalesResponse(UndoDeleteScalesResponse value) {
        return new JAXBElement<UndoDeleteScalesResponse>(_UndoDeleteScalesResponse_QNAME, UndoDeleteScalesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "getScalesVO")
    public JAXBElement<GetScalesVO> createGetScalesVO(GetScalesVO value) {
        // getScalesVO and getScalesVOResponse name request and response elements. They are
        // distinct from the ScalesVO value bean, which has no element of its own.
        return new JAXBElement<GetScalesVO>(_GetScalesVO_QNAME, GetScalesVO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "getScalesByTemplateIdResponse")
    public JAXBElement<GetScalesByTemplateIdResponse> createGetScalesByTemplateIdResponse(GetScalesByTemplateIdResponse value) {
        return new JAXBElement<GetScalesByTemplateIdResponse>(_GetScalesByTemplateIdResponse_QNAME, GetScalesByTemplateIdResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "getScalesByTemplateId")
    public JAXBElement<GetScalesByTemplateId> createGetScalesByTemplateId(GetScalesByTemplateId value) {
        // The wrapper holds the same bean reference it was given. Changes made to the bean after
        // wrapping, such as setting an id, still show when the element is marshalled.
        return new JAXBElement<GetScalesByTemplateId>(_GetScalesByTemplateId_QNAME, GetScalesByTemplateId.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "deleteScalesTemplate")
    public JAXBElement<DeleteScalesTemplate> createDeleteScalesTemplate(DeleteScalesTemplate value) {
        return new JAXBElement<DeleteScalesTemplate>(_DeleteScalesTemplate_QNAME, DeleteScalesTemplate.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "addScales")
    public JAXBElement<AddScales> createAddScales(AddScales value) {
        return new JAXBElement<AddScales>(_AddScales_QNAME, AddScales.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "addScalesTemplateResponse")
    public JAXBElement<AddScalesTemplateResponse> createAddScalesTemplateResponse(AddScalesTemplateResponse value) {
        return new JAXBElement<AddScalesTemplateResponse>(_AddScalesTemplateResponse_QNAME, AddScalesTemplateResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "addScalesTemplate")
    public JAXBElement<AddScalesTemplate> createAddScalesTemplate(AddScalesTemplate value) {
        // Adding an element takes matching edits: a QName constant, a wrapping method whose
        // @XmlElementDecl repeats that name, and usually a no-argument factory. Leaving out the
        // annotation would keep marshalling through the method working but leave the element
        // unknown to unmarshalling.
        return new JAXBElement<AddScalesTemplate>(_AddScalesTemplate_QNAME, AddScalesTemplate.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "getDeletedScalesResponse")
    public JAXBElement<GetDeletedScalesResponse> createGetDeletedScalesResponse(GetDeletedScalesResponse value) {
        return new JAXBElement<GetDeletedScalesResponse>(_GetDeletedScalesResponse_QNAME, GetDeletedScalesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "copyScalesTemplateResponse")
    public JAXBElement<CopyScalesTemplateResponse> createCopyScalesTemplateResponse(CopyScalesTemplateResponse value) {
        // Copy requests and their responses get distinct names and classes, so a
        // copyScalesTemplateResponse element is never read back as a CopyScalesTemplate bean.
        return new JAXBElement<CopyScalesTemplateResponse>(_CopyScalesTemplateResponse_QNAME, CopyScalesTemplateResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "addScalesResponse")
    public JAXBElement<AddScalesResponse> createAddScalesResponse(AddScalesResponse value) {
        return new JAXBElement<AddScalesResponse>(_AddScalesResponse_QNAME, AddScalesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://gui.scales.vallera.ru/", name = "deleteScales")
    public JAXBElement<DeleteScales> createDeleteScales(DeleteScales value) {
        // Like every wrapper here, it allocates a new JAXBElement on each call and stores nothing
        // in the factory. Repeated calls with the same bean give distinct wrappers around one
        // shared value.
        return new JAXBElement<DeleteScales>(_DeleteScales_QNAME, DeleteScales.class, null, value);
    }

}
