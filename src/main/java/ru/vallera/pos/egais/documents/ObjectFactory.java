package ru.vallera.pos.egais.documents;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Фабрика документов ЕГАИС; по ней JAXB находит все классы пакета.
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName TSNUM_QNAME = new QName("http://fsrar.ru/WEGAIS/ClientRef_v2", "TSNUM");

    public Documents createDocuments() {
        return new Documents();
    }

    public SenderInfo createSenderInfo() {
        return new SenderInfo();
    }

    public DocBody createDocBody() {
        return new DocBody();
    }

    public OrgAddressTypeULFL createOrgAddressTypeULFL() {
        return new OrgAddressTypeULFL();
    }

    public OrgAddressTypeFOTS createOrgAddressTypeFOTS() {
        return new OrgAddressTypeFOTS();
    }

    public ULType createULType() {
        return new ULType();
    }

    public FLType createFLType() {
        return new FLType();
    }

    public FOType createFOType() {
        return new FOType();
    }

    public TSType createTSType() {
        return new TSType();
    }

    public ULReplyType createULReplyType() {
        return new ULReplyType();
    }

    public FLReplyType createFLReplyType() {
        return new FLReplyType();
    }

    public TSReplyType createTSReplyType() {
        return new TSReplyType();
    }

    public OrgInfoV2 createOrgInfoV2() {
        return new OrgInfoV2();
    }

    public OrgInfoRusV2 createOrgInfoRusV2() {
        return new OrgInfoRusV2();
    }

    public OrgInfoReplyV2 createOrgInfoReplyV2() {
        return new OrgInfoReplyV2();
    }

    public ProductInfoV2 createProductInfoV2() {
        return new ProductInfoV2();
    }

    public ProductInfoReplyV2 createProductInfoReplyV2() {
        return new ProductInfoReplyV2();
    }

    public AMCforDocType createAMCforDocType() {
        return new AMCforDocType();
    }

    public BoxamcType createBoxamcType() {
        return new BoxamcType();
    }

    public MarkInfoTypeBC createMarkInfoTypeBC() {
        return new MarkInfoTypeBC();
    }

    public MarkCodeInfoType createMarkCodeInfoType() {
        return new MarkCodeInfoType();
    }

    public InformF1Type createInformF1Type() {
        return new InformF1Type();
    }

    public InformF2TypeItem createInformF2TypeItem() {
        return new InformF2TypeItem();
    }

    public InformF2Type createInformF2Type() {
        return new InformF2Type();
    }

    public InformF2TypeItemBC createInformF2TypeItemBC() {
        return new InformF2TypeItemBC();
    }

    public InformF1F23 createInformF1F23() {
        return new InformF1F23();
    }

    public InformF1RegType createInformF1RegType() {
        return new InformF1RegType();
    }

    public InformF1F2RegType createInformF1F2RegType() {
        return new InformF1F2RegType();
    }

    public WayBillTypeV2 createWayBillTypeV2() {
        return new WayBillTypeV2();
    }

    public WayBillTypeV2.Header createWayBillTypeV2Header() {
        return new WayBillTypeV2.Header();
    }

    public WayBillTypeV2.Content createWayBillTypeV2Content() {
        return new WayBillTypeV2.Content();
    }

    public WayBillTypeV3 createWayBillTypeV3() {
        return new WayBillTypeV3();
    }

    public WayBillTypeV3.Header createWayBillTypeV3Header() {
        return new WayBillTypeV3.Header();
    }

    public WayBillTypeV3.Content createWayBillTypeV3Content() {
        return new WayBillTypeV3.Content();
    }

    public WayBillTypeV4 createWayBillTypeV4() {
        return new WayBillTypeV4();
    }

    public WayBillTypeV4.Header createWayBillTypeV4Header() {
        return new WayBillTypeV4.Header();
    }

    public WayBillTypeV4.Content createWayBillTypeV4Content() {
        return new WayBillTypeV4.Content();
    }

    public TransportType2 createTransportType2() {
        return new TransportType2();
    }

    public TransportType3 createTransportType3() {
        return new TransportType3();
    }

    public TransportType4 createTransportType4() {
        return new TransportType4();
    }

    public PositionType5 createPositionType5() {
        return new PositionType5();
    }

    public PositionType7 createPositionType7() {
        return new PositionType7();
    }

    public PositionType15 createPositionType15() {
        return new PositionType15();
    }

    public WayBillActTypeV2 createWayBillActTypeV2() {
        return new WayBillActTypeV2();
    }

    public WayBillActTypeV2.Header createWayBillActTypeV2Header() {
        return new WayBillActTypeV2.Header();
    }

    public WayBillActTypeV2.Content createWayBillActTypeV2Content() {
        return new WayBillActTypeV2.Content();
    }

    public WayBillActTypeV3 createWayBillActTypeV3() {
        return new WayBillActTypeV3();
    }

    public WayBillActTypeV3.Header createWayBillActTypeV3Header() {
        return new WayBillActTypeV3.Header();
    }

    public WayBillActTypeV3.Content createWayBillActTypeV3Content() {
        return new WayBillActTypeV3.Content();
    }

    public WayBillActTypeV4 createWayBillActTypeV4() {
        return new WayBillActTypeV4();
    }

    public WayBillActTypeV4.Header createWayBillActTypeV4Header() {
        return new WayBillActTypeV4.Header();
    }

    public WayBillActTypeV4.Content createWayBillActTypeV4Content() {
        return new WayBillActTypeV4.Content();
    }

    public TransportActType createTransportActType() {
        return new TransportActType();
    }

    public PositionType6 createPositionType6() {
        return new PositionType6();
    }

    public PositionType8 createPositionType8() {
        return new PositionType8();
    }

    public PositionType16 createPositionType16() {
        return new PositionType16();
    }

    public WayBillInformF2RegType createWayBillInformF2RegType() {
        return new WayBillInformF2RegType();
    }

    public WayBillInformF2RegType.Header createWayBillInformF2RegTypeHeader() {
        return new WayBillInformF2RegType.Header();
    }

    public WayBillInformF2RegType.Content createWayBillInformF2RegTypeContent() {
        return new WayBillInformF2RegType.Content();
    }

    public InformF2PositionType createInformF2PositionType() {
        return new InformF2PositionType();
    }

    public WayBillInformBRegType createWayBillInformBRegType() {
        return new WayBillInformBRegType();
    }

    public WayBillInformBRegType.Header createWayBillInformBRegTypeHeader() {
        return new WayBillInformBRegType.Header();
    }

    public TicketType createTicketType() {
        return new TicketType();
    }

    public TicketResultType createTicketResultType() {
        return new TicketResultType();
    }

    public OperationResultType createOperationResultType() {
        return new OperationResultType();
    }

    public ConfirmTicketType createConfirmTicketType() {
        return new ConfirmTicketType();
    }

    public ConfirmTicketType.Header createConfirmTicketTypeHeader() {
        return new ConfirmTicketType.Header();
    }

    public RequestRepealWB createRequestRepealWB() {
        return new RequestRepealWB();
    }

    public ConfirmRepealWB createConfirmRepealWB() {
        return new ConfirmRepealWB();
    }

    public ConfirmRepealWB.Header createConfirmRepealWBHeader() {
        return new ConfirmRepealWB.Header();
    }

    public NoAnswerTTN createNoAnswerTTN() {
        return new NoAnswerTTN();
    }

    public NoAnswerTTN.Ttnlist createNoAnswerTTNTtnlist() {
        return new NoAnswerTTN.Ttnlist();
    }

    public NoAnswerTTN.NoAnswer createNoAnswerTTNNoAnswer() {
        return new NoAnswerTTN.NoAnswer();
    }

    public ActWriteOffTypeV4 createActWriteOffTypeV4() {
        return new ActWriteOffTypeV4();
    }

    public ActWriteOffTypeV4.Header createActWriteOffTypeV4Header() {
        return new ActWriteOffTypeV4.Header();
    }

    public ActWriteOffTypeV4.Content createActWriteOffTypeV4Content() {
        return new ActWriteOffTypeV4.Content();
    }

    public ActWriteOffPositionType4 createActWriteOffPositionType4() {
        return new ActWriteOffPositionType4();
    }

    public ActWriteOffPositionType4.Writeoffvolume createActWriteOffPositionType4Writeoffvolume() {
        return new ActWriteOffPositionType4.Writeoffvolume();
    }

    public ActWriteOffShopTypeV2 createActWriteOffShopTypeV2() {
        return new ActWriteOffShopTypeV2();
    }

    public ActWriteOffShopTypeV2.Header createActWriteOffShopTypeV2Header() {
        return new ActWriteOffShopTypeV2.Header();
    }

    public ActWriteOffShopTypeV2.Content createActWriteOffShopTypeV2Content() {
        return new ActWriteOffShopTypeV2.Content();
    }

    public ActWriteOffShopPositionType createActWriteOffShopPositionType() {
        return new ActWriteOffShopPositionType();
    }

    public ActChargeOnTypeV2 createActChargeOnTypeV2() {
        return new ActChargeOnTypeV2();
    }

    public ActChargeOnTypeV2.Header createActChargeOnTypeV2Header() {
        return new ActChargeOnTypeV2.Header();
    }

    public ActChargeOnTypeV2.Content createActChargeOnTypeV2Content() {
        return new ActChargeOnTypeV2.Content();
    }

    public ActChargeOnPositionType2 createActChargeOnPositionType2() {
        return new ActChargeOnPositionType2();
    }

    public ActChargeOnPositionType2.InformF1F2 createActChargeOnPositionType2InformF1F2() {
        return new ActChargeOnPositionType2.InformF1F2();
    }

    public ActChargeOnShopTypeV2 createActChargeOnShopTypeV2() {
        return new ActChargeOnShopTypeV2();
    }

    public ActChargeOnShopTypeV2.Header createActChargeOnShopTypeV2Header() {
        return new ActChargeOnShopTypeV2.Header();
    }

    public ActChargeOnShopTypeV2.Content createActChargeOnShopTypeV2Content() {
        return new ActChargeOnShopTypeV2.Content();
    }

    public ActChargeOnShopPositionType createActChargeOnShopPositionType() {
        return new ActChargeOnShopPositionType();
    }

    public TransferToShopType createTransferToShopType() {
        return new TransferToShopType();
    }

    public TransferToShopType.Header createTransferToShopTypeHeader() {
        return new TransferToShopType.Header();
    }

    public TransferToShopType.Content createTransferToShopTypeContent() {
        return new TransferToShopType.Content();
    }

    public TransferToShopPositionType createTransferToShopPositionType() {
        return new TransferToShopPositionType();
    }

    public TransferFromShopType createTransferFromShopType() {
        return new TransferFromShopType();
    }

    public TransferFromShopType.Header createTransferFromShopTypeHeader() {
        return new TransferFromShopType.Header();
    }

    public TransferFromShopType.Content createTransferFromShopTypeContent() {
        return new TransferFromShopType.Content();
    }

    public TransferFromShopPositionType createTransferFromShopPositionType() {
        return new TransferFromShopPositionType();
    }

    public ActFixBarCode createActFixBarCode() {
        return new ActFixBarCode();
    }

    public ActFixBarCode.Header createActFixBarCodeHeader() {
        return new ActFixBarCode.Header();
    }

    public ActFixBarCode.Content createActFixBarCodeContent() {
        return new ActFixBarCode.Content();
    }

    public ActFixBarCodePositionType createActFixBarCodePositionType() {
        return new ActFixBarCodePositionType();
    }

    public ActUnFixBarCode createActUnFixBarCode() {
        return new ActUnFixBarCode();
    }

    public ActUnFixBarCode.Header createActUnFixBarCodeHeader() {
        return new ActUnFixBarCode.Header();
    }

    public ActUnFixBarCode.Content createActUnFixBarCodeContent() {
        return new ActUnFixBarCode.Content();
    }

    public ActUnFixBarCodePositionType createActUnFixBarCodePositionType() {
        return new ActUnFixBarCodePositionType();
    }

    public QueryParameters createQueryParameters() {
        return new QueryParameters();
    }

    public QueryParameters.Parameters createQueryParametersParameters() {
        return new QueryParameters.Parameters();
    }

    public Parameter createParameter() {
        return new Parameter();
    }

    public QueryFormF1F2 createQueryFormF1F2() {
        return new QueryFormF1F2();
    }

    public InfoVersionTTN createInfoVersionTTN() {
        return new InfoVersionTTN();
    }

    public ReplyForm1 createReplyForm1() {
        return new ReplyForm1();
    }

    public ReplyRestBCode createReplyRestBCode() {
        return new ReplyRestBCode();
    }

    public ReplyRestsV2 createReplyRestsV2() {
        return new ReplyRestsV2();
    }

    public ReplyRestsV2.Products createReplyRestsV2Products() {
        return new ReplyRestsV2.Products();
    }

    public ReplyRestsV3 createReplyRestsV3() {
        return new ReplyRestsV3();
    }

    public ReplyRestsV3.Products createReplyRestsV3Products() {
        return new ReplyRestsV3.Products();
    }

    public ReplyRestsShopV2 createReplyRestsShopV2() {
        return new ReplyRestsShopV2();
    }

    public ReplyRestsShopV2.Products createReplyRestsShopV2Products() {
        return new ReplyRestsShopV2.Products();
    }

    public StockPositionType2 createStockPositionType2() {
        return new StockPositionType2();
    }

    public StockPositionType3 createStockPositionType3() {
        return new StockPositionType3();
    }

    public ShopPositionType createShopPositionType() {
        return new ShopPositionType();
    }

    public ChequeV4Type createChequeV4Type() {
        return new ChequeV4Type();
    }

    public ChequeV4Type.Content createChequeV4TypeContent() {
        return new ChequeV4Type.Content();
    }

    public Header2 createHeader2() {
        return new Header2();
    }

    public Bottle2 createBottle2() {
        return new Bottle2();
    }

    public Catering createCatering() {
        return new Catering();
    }

    /**
     * Номер организации Таможенного союза (элемент TSNUM блоков TS).
     */
    @XmlElementDecl(namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2", name = "TSNUM")
    public JAXBElement<String> createTSReplyTypeTSNUM(String value) {
        return new JAXBElement<>(TSNUM_QNAME, String.class, null, value);
    }
}
