package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the ru.vallera.wsclient.discounts.processingdiscount package.
 * <p>An ObjectFactory allows you to programmatically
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

    private final static QName _RollbackCommitedTransactionResponse_QNAME = new QName("http://listners.discount.vallera.ru/", "rollbackCommitedTransactionResponse");
    private final static QName _CommitProcessedPurchaseResponse_QNAME = new QName("http://listners.discount.vallera.ru/", "commitProcessedPurchaseResponse");
    private final static QName _CommitProcessedPurchase_QNAME = new QName("http://listners.discount.vallera.ru/", "commitProcessedPurchase");
    private final static QName _DoProcessingForListPurchaseResponse_QNAME = new QName("http://listners.discount.vallera.ru/", "doProcessingForListPurchaseResponse");
    private final static QName _DoProcessingDiscountXMLResponse_QNAME = new QName("http://listners.discount.vallera.ru/", "doProcessingDiscountXMLResponse");
    private final static QName _RollbackCommitedTransaction_QNAME = new QName("http://listners.discount.vallera.ru/", "rollbackCommitedTransaction");
    private final static QName _DoProcessingDiscount_QNAME = new QName("http://listners.discount.vallera.ru/", "doProcessingDiscount");
    /**
     * This element name starts with an upper-case letter, unlike the others. Keep its case exactly
     * as declared.
     */
    private final static QName _ProcessingException_QNAME = new QName("http://listners.discount.vallera.ru/", "ProcessingException");
    private final static QName _GetLoyTransactionByNumberResponse_QNAME = new QName("http://listners.discount.vallera.ru/", "getLoyTransactionByNumberResponse");
    private final static QName _DoProcessingDiscountXML_QNAME = new QName("http://listners.discount.vallera.ru/", "doProcessingDiscountXML");
    private final static QName _DoProcessingDiscountResponse_QNAME = new QName("http://listners.discount.vallera.ru/", "doProcessingDiscountResponse");
    private final static QName _GetLoyTransactionByNumber_QNAME = new QName("http://listners.discount.vallera.ru/", "getLoyTransactionByNumber");
    private final static QName _GetBonusAccountBalances_QNAME = new QName("http://listners.discount.vallera.ru/", "getBonusAccountBalances");
    private final static QName _DoProcessingForListPurchase_QNAME = new QName("http://listners.discount.vallera.ru/", "doProcessingForListPurchase");
    private final static QName _GetBonusAccountBalancesResponse_QNAME = new QName("http://listners.discount.vallera.ru/", "getBonusAccountBalancesResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ru.vallera.wsclient.discounts.processingdiscount
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DoProcessingDiscountResponse }
     *
     */
    public DoProcessingDiscountResponse createDoProcessingDiscountResponse() {
        // Each no-argument create method registers its type with a JAXBContext built from this
        // package. Removing one can leave that type unknown when unmarshalling.
        return new DoProcessingDiscountResponse();
    }

    /**
     * Create an instance of {@link DoProcessingForListPurchase }
     *
     */
    public DoProcessingForListPurchase createDoProcessingForListPurchase() {
        // DoProcessingForListPurchase has no @XmlRootElement, so it can be a message root only
        // when wrapped through the JAXBElement factory below.
        return new DoProcessingForListPurchase();
    }

    /**
     * Create an instance of {@link DoProcessingDiscount }
     *
     */
    public DoProcessingDiscount createDoProcessingDiscount() {
        return new DoProcessingDiscount();
    }

    /**
     * Create an instance of {@link DoProcessingForListPurchaseResponse }
     *
     */
    public DoProcessingForListPurchaseResponse createDoProcessingForListPurchaseResponse() {
        // The response class also has no root annotation. An unmarshalled response arrives wrapped
        // in a JAXBElement, not as this type directly.
        return new DoProcessingForListPurchaseResponse();
    }

    /**
     * Create an instance of {@link RollbackCommitedTransaction }
     *
     */
    public RollbackCommitedTransaction createRollbackCommitedTransaction() {
        return new RollbackCommitedTransaction();
    }

    /**
     * Create an instance of {@link DoProcessingDiscountXMLResponse }
     *
     */
    public DoProcessingDiscountXMLResponse createDoProcessingDiscountXMLResponse() {
        return new DoProcessingDiscountXMLResponse();
    }

    /**
     * Create an instance of {@link RollbackCommitedTransactionResponse }
     *
     */
    public RollbackCommitedTransactionResponse createRollbackCommitedTransactionResponse() {
        return new RollbackCommitedTransactionResponse();
    }

    /**
     * Create an instance of {@link Purchase }
     *
     */
    public Purchase createPurchase() {
        return new Purchase();
    }

    /**
     * Create an instance of {@link PositionType }
     *
     */
    public PositionType createPositionType() {
        return new PositionType();
    }

    /**
     * Create an instance of {@link AdvertiseType }
     *
     */
    public AdvertiseType createAdvertiseType() {
        return new AdvertiseType();
    }

    /**
     * Create an instance of {@link CommitProcessedPurchase }
     *
     */
    public CommitProcessedPurchase createCommitProcessedPurchase() {
        return new CommitProcessedPurchase();
    }

    /**
     * Create an instance of {@link CommitProcessedPurchaseResponse }
     *
     */
    public CommitProcessedPurchaseResponse createCommitProcessedPurchaseResponse() {
        return new CommitProcessedPurchaseResponse();
    }

    /**
     * Create an instance of {@link GetBonusAccountBalances }
     *
     */
    public GetBonusAccountBalances createGetBonusAccountBalances() {
        // GetBonusAccountBalances has no root annotation either, so sending it needs the matching
        // JAXBElement wrapper.
        return new GetBonusAccountBalances();
    }

    /**
     * Create an instance of {@link GetLoyTransactionByNumber }
     *
     */
    public GetLoyTransactionByNumber createGetLoyTransactionByNumber() {
        return new GetLoyTransactionByNumber();
    }

    /**
     * Create an instance of {@link GetBonusAccountBalancesResponse }
     *
     */
    public GetBonusAccountBalancesResponse createGetBonusAccountBalancesResponse() {
        return new GetBonusAccountBalancesResponse();
    }

    /**
     * Create an instance of {@link GetLoyTransactionByNumberResponse }
     *
     */
    public GetLoyTransactionByNumberResponse createGetLoyTransactionByNumberResponse() {
        return new GetLoyTransactionByNumberResponse();
    }

    /**
     * Create an instance of {@link ProcessingException }
     *
     */
    public ProcessingException createProcessingException() {
        return new ProcessingException();
    }

    /**
     * Create an instance of {@link DoProcessingDiscountXML }
     *
     */
    public DoProcessingDiscountXML createDoProcessingDiscountXML() {
        return new DoProcessingDiscountXML();
    }

    /**
     * Create an instance of {@link DiscountType }
     *
     */
    public DiscountType createDiscountType() {
        return new DiscountType();
    }

    /**
     * Create an instance of {@link QuestionType }
     *
     */
    public QuestionType createQuestionType() {
        return new QuestionType();
    }

    /**
     * Create an instance of {@link QuestionnariesType }
     *
     */
    public QuestionnariesType createQuestionnariesType() {
        return new QuestionnariesType();
    }

    /**
     * Create an instance of {@link CustomerType }
     *
     */
    public CustomerType createCustomerType() {
        return new CustomerType();
    }

    /**
     * Create an instance of {@link BonusAccountsBalanceVO }
     *
     */
    public BonusAccountsBalanceVO createBonusAccountsBalanceVO() {
        return new BonusAccountsBalanceVO();
    }

    /**
     * Create an instance of {@link TransactionCommitResult }
     *
     */
    public TransactionCommitResult createTransactionCommitResult() {
        return new TransactionCommitResult();
    }

    /**
     * Create an instance of {@link BonusType }
     *
     */
    public BonusType createBonusType() {
        return new BonusType();
    }

    /**
     * Create an instance of {@link DoProcessingDiscountResponse.Return }
     *
     */
    public DoProcessingDiscountResponse.Return createDoProcessingDiscountResponseReturn() {
        return new DoProcessingDiscountResponse.Return();
    }

    /**
     * Create an instance of {@link DoProcessingForListPurchase.Purchases }
     *
     */
    public DoProcessingForListPurchase.Purchases createDoProcessingForListPurchasePurchases() {
        // Purchases is a static nested class, so it is created without an outer instance and named
        // through its outer class.
        return new DoProcessingForListPurchase.Purchases();
    }

    /**
     * Create an instance of {@link DoProcessingDiscount.Purchase }
     *
     */
    public DoProcessingDiscount.Purchase createDoProcessingDiscountPurchase() {
        return new DoProcessingDiscount.Purchase();
    }

    /**
     * Create an instance of {@link DoProcessingForListPurchaseResponse.Return }
     *
     */
    public DoProcessingForListPurchaseResponse.Return createDoProcessingForListPurchaseResponseReturn() {
        // This creates the item type of the response list, as distinct from the response itself.
        return new DoProcessingForListPurchaseResponse.Return();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RollbackCommitedTransactionResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "rollbackCommitedTransactionResponse")
    public JAXBElement<RollbackCommitedTransactionResponse> createRollbackCommitedTransactionResponse(RollbackCommitedTransactionResponse value) {
        // A null scope declares a global element, which may appear as a message root. A null value
        // makes the wrapper report isNil() as true.
        return new JAXBElement<RollbackCommitedTransactionResponse>(_RollbackCommitedTransactionResponse_QNAME, RollbackCommitedTransactionResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CommitProcessedPurchaseResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "commitProcessedPurchaseResponse")
    public JAXBElement<CommitProcessedPurchaseResponse> createCommitProcessedPurchaseResponse(CommitProcessedPurchaseResponse value) {
        return new JAXBElement<CommitProcessedPurchaseResponse>(_CommitProcessedPurchaseResponse_QNAME, CommitProcessedPurchaseResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CommitProcessedPurchase }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "commitProcessedPurchase")
    public JAXBElement<CommitProcessedPurchase> createCommitProcessedPurchase(CommitProcessedPurchase value) {
        return new JAXBElement<CommitProcessedPurchase>(_CommitProcessedPurchase_QNAME, CommitProcessedPurchase.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DoProcessingForListPurchaseResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "doProcessingForListPurchaseResponse")
    public JAXBElement<DoProcessingForListPurchaseResponse> createDoProcessingForListPurchaseResponse(DoProcessingForListPurchaseResponse value) {
        // After unmarshalling, getValue() on this wrapper yields the response object, and its
        // getReturn() holds the items.
        return new JAXBElement<DoProcessingForListPurchaseResponse>(_DoProcessingForListPurchaseResponse_QNAME, DoProcessingForListPurchaseResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DoProcessingDiscountXMLResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "doProcessingDiscountXMLResponse")
    public JAXBElement<DoProcessingDiscountXMLResponse> createDoProcessingDiscountXMLResponse(DoProcessingDiscountXMLResponse value) {
        return new JAXBElement<DoProcessingDiscountXMLResponse>(_DoProcessingDiscountXMLResponse_QNAME, DoProcessingDiscountXMLResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RollbackCommitedTransaction }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "rollbackCommitedTransaction")
    public JAXBElement<RollbackCommitedTransaction> createRollbackCommitedTransaction(RollbackCommitedTransaction value) {
        return new JAXBElement<RollbackCommitedTransaction>(_RollbackCommitedTransaction_QNAME, RollbackCommitedTransaction.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DoProcessingDiscount }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "doProcessingDiscount")
    public JAXBElement<DoProcessingDiscount> createDoProcessingDiscount(DoProcessingDiscount value) {
        return new JAXBElement<DoProcessingDiscount>(_DoProcessingDiscount_QNAME, DoProcessingDiscount.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessingException }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "ProcessingException")
    public JAXBElement<ProcessingException> createProcessingException(ProcessingException value) {
        return new JAXBElement<ProcessingException>(_ProcessingException_QNAME, ProcessingException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetLoyTransactionByNumberResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "getLoyTransactionByNumberResponse")
    public JAXBElement<GetLoyTransactionByNumberResponse> createGetLoyTransactionByNumberResponse(GetLoyTransactionByNumberResponse value) {
        // The response bytes are reached through getValue().getReturn(). That value may be null
        // when the element was absent.
        return new JAXBElement<GetLoyTransactionByNumberResponse>(_GetLoyTransactionByNumberResponse_QNAME, GetLoyTransactionByNumberResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DoProcessingDiscountXML }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "doProcessingDiscountXML")
    public JAXBElement<DoProcessingDiscountXML> createDoProcessingDiscountXML(DoProcessingDiscountXML value) {
        return new JAXBElement<DoProcessingDiscountXML>(_DoProcessingDiscountXML_QNAME, DoProcessingDiscountXML.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DoProcessingDiscountResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "doProcessingDiscountResponse")
    public JAXBElement<DoProcessingDiscountResponse> createDoProcessingDiscountResponse(DoProcessingDiscountResponse value) {
        return new JAXBElement<DoProcessingDiscountResponse>(_DoProcessingDiscountResponse_QNAME, DoProcessingDiscountResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetLoyTransactionByNumber }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "getLoyTransactionByNumber")
    public JAXBElement<GetLoyTransactionByNumber> createGetLoyTransactionByNumber(GetLoyTransactionByNumber value) {
        // The QName supplies the element name, because GetLoyTransactionByNumber carries no root
        // annotation of its own.
        return new JAXBElement<GetLoyTransactionByNumber>(_GetLoyTransactionByNumber_QNAME, GetLoyTransactionByNumber.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetBonusAccountBalances }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "getBonusAccountBalances")
    public JAXBElement<GetBonusAccountBalances> createGetBonusAccountBalances(GetBonusAccountBalances value) {
        // This wraps the request under the getBonusAccountBalances element. Without the wrapper
        // the object cannot be marshalled as a root.
        return new JAXBElement<GetBonusAccountBalances>(_GetBonusAccountBalances_QNAME, GetBonusAccountBalances.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DoProcessingForListPurchase }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "doProcessingForListPurchase")
    public JAXBElement<DoProcessingForListPurchase> createDoProcessingForListPurchase(DoProcessingForListPurchase value) {
        // This wrapper supplies the doProcessingForListPurchase element name for the request body.
        // The declared type class lets JAXB marshal the value without a root annotation.
        return new JAXBElement<DoProcessingForListPurchase>(_DoProcessingForListPurchase_QNAME, DoProcessingForListPurchase.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetBonusAccountBalancesResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://listners.discount.vallera.ru/", name = "getBonusAccountBalancesResponse")
    public JAXBElement<GetBonusAccountBalancesResponse> createGetBonusAccountBalancesResponse(GetBonusAccountBalancesResponse value) {
        // Unmarshalled responses come back in this wrapper, and getValue() yields the balances
        // response.
        return new JAXBElement<GetBonusAccountBalancesResponse>(_GetBonusAccountBalancesResponse_QNAME, GetBonusAccountBalancesResponse.class, null, value);
    }

}
