/*
 * Converts parsed electronic document-flow XML structures into the application's own waybill,
 * position and contact objects, and builds the container, participant and file-name values that
 * outgoing packages need. Both public mapEdoWayBill overloads follow one path: fill header fields
 * from the document, map each goods row through a private position mapper, and store the rows in
 * the result's positions map keyed by a running counter. Barcode strings found in a row are sorted
 * into excise and package lists, and a zero quantity is then recomputed from them. The class holds
 * no mutable state, and each call works only on its arguments and fresh objects.
 */
package ru.cynelin.edo;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.edo.documents.contacts.card.Description;
import ru.cynelin.edo.documents.contacts.card.Participant;
import ru.cynelin.edo.documents.contacts.contacts.Contacts;
import ru.cynelin.edo.documents.contacts.meta.ContainerDescription;
import ru.cynelin.edo.documents.contacts.meta.FileInfo;
import ru.cynelin.edo.documents.service.correction.u421u432u41fu440u43eu434u41fu43eu43au422u438u43f;
import ru.cynelin.edo.documents.service.correction.u421u442u43eu438u43cu422u438u43f;
import ru.cynelin.edo.documents.u421u443u43cu41du414u421u422u438u43f;
import ru.cynelin.edo.documents.u422u435u43au441u442u418u43du444u422u438u43f;
import ru.cynelin.edo.documents.u423u447u430u441u442u43du438u43au422u438u43f;
import ru.cynelin.edo.documents.u424u418u41eu422u438u43f;
import ru.cynelin.edo.documents.u424u430u439u43b;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.utils.barcodes.BarcodeUtils;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

/**
 * Utility holder with only static members; the logger and the three file-name suffixes are its
 * only fields.
 */
public class EdoMapper {

    private static final Logger log = LoggerFactory.getLogger(EdoMapper.class);

    /**
     * Suffixes are appended verbatim to a generated file id, so generateSignFileName("X") yields
     * "X.sign.p7s".
     */
    private static final String SIGN_FILE_SUFFIX = ".sign.p7s";

    private static final String DOCUMENT_FILE_SUFFIX = ".xml";

    private static final String DOCUMENT_FILE_SUFFIX_PDF = ".pdf";

    /**
     * Private so the class cannot be instantiated; every entry point is static.
     */
    private EdoMapper() {
    }

    /**
     * Returns a bare document entry carrying only the two codes; files must be attached
     * separately, for example with createFiles.
     */
    public static ContainerDescription.DocFlow.Documents.Document createDocument(String reglamentCode, String transactionCode) {
        ContainerDescription.DocFlow.Documents.Document document = new ContainerDescription.DocFlow.Documents.Document();
        document.setReglamentCode(reglamentCode);
        document.setTransactionCode(transactionCode);

        return document;
    }

    /**
     * Each call produces exactly one signature entry, and the external card path is always the
     * fixed "card.xml" regardless of the arguments.
     */
    public static ContainerDescription.DocFlow.Documents.Document.Files createFiles(
            String documentPath,
            String signaturePath
    ) {
        ContainerDescription.DocFlow.Documents.Document.Files files = new ContainerDescription.DocFlow.Documents.Document.Files();
        files.setMainImage(createFileInfo(documentPath));
        files.getMainImageSignature().add(createFileInfo(signaturePath));
        files.setExternalCard(createFileInfo("card.xml"));

        return files;
    }

    private static FileInfo createFileInfo(String path) {
        FileInfo result = new FileInfo();
        result.setPath(path);

        return result;
    }

    /**
     * Maps one goods row of an invoice into a position. identity is called exactly once, so the
     * caller's counter decides the position key. Missing quantity or price become zero, and a
     * missing cost is derived as quantity times price; for example, quantity 3 and price 10 give
     * cost 30.
     */
    @NotNull
    private static EdoWayBillPosition mapEdoWayBillPosition(
            u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442.u421u432u435u434u422u43eu432 pos,
            Supplier<Integer> identity
    ) {
        BigDecimal quantity = ObjectUtils.defaultIfNull(pos.getКолТов(), BigDecimal.ZERO);
        BigDecimal price = ObjectUtils.defaultIfNull(pos.getЦенаТов(), BigDecimal.ZERO);

        // The measure code set here is a first default; it is overwritten below when the row has
        // additional goods info.
        EdoWayBillPosition result = new EdoWayBillPosition()
                .setIdentity(String.valueOf(identity.get()))
                .setProductName(pos.getНаимТов())
                .setMeasureCode(ObjectUtils.defaultIfNull(pos.getНаимЕдИзм(), "шт"))
                .setQuantity(quantity)
                .setPrice(price)
                .setCost(ObjectUtils.defaultIfNull(pos.getСтТовУчНал(), quantity.multiply(price)))
                .setTax(Tax.getByEdo(pos.getНалСт()))
                .setTaxSum(
                        Optional.ofNullable(pos.getСумНал())
                                .map(u421u443u43cu41du414u421u422u438u43f::getСумНал)
                                .orElse(BigDecimal.ZERO)
                );

        // Barcodes come from one of two sources: the structured attributes in the additional info
        // when it exists, or else the free-text ИнфПолФХЖ2 values.
        var addGoodsInfo = pos.getДопСведТов();

        if (addGoodsInfo != null) {
            String item = addGoodsInfo.getКодТов();

            if (item != null) {
                result.setItem(item);
            }

            // Lookup order is the row's own unit, then the additional info's unit, then "шт".
            result.setMeasureCode(ObjectUtils.defaultIfNull(
                    pos.getНаимЕдИзм(),
                    ObjectUtils.defaultIfNull(addGoodsInfo.getНаимЕдИзм(), "шт"))
            );

            // Takes the first ИнфПолФХЖ2 value that is a product barcode. Only when none matches
            // does it fall back to the item code, and only if that item code is itself a product
            // barcode; otherwise the result is null and no simple barcode is set.
            String simpleBarcode = pos.getИнфПолФХЖ2()
                    .stream()
                    .map(u422u435u43au441u442u418u43du444u422u438u43f::getЗначен)
                    .filter(BarcodeUtils::isProductBarcode)
                    .findFirst()
                    .orElse(Optional.ofNullable(item)
                            .filter(BarcodeUtils::isProductBarcode)
                            .orElse(null)
                    );

            if (simpleBarcode != null) {
                result.setSimpleBarcode(simpleBarcode);
            }

            // Runs even when a simple barcode was found, so a row can carry both a simple barcode
            // and marking codes.
            fillBarcodesFromPositionAttributes(result, addGoodsInfo);
        } else if (!pos.getИнфПолФХЖ2().isEmpty()) {
            // Each value is split on semicolons, commas and spaces, so "a;b c" yields a, b and c;
            // the pieces are then validated in setCisBarcodesToPosition.
            List<String> exciseBarcodes = pos.getИнфПолФХЖ2().stream()
                    .flatMap(attribute -> Arrays.stream(attribute.getЗначен().split("[;, ]")))
                    .collect(Collectors.toList());

            setCisBarcodesToPosition(result, exciseBarcodes);
        }

        return result;
    }

    /**
     * Collects every non-blank КИЗ, НомУпак and ИдентТрансУпак value of all attribute groups and
     * routes each by EdoPackageBarcode.isValid: valid ones become package barcodes, the rest
     * excise or transport barcodes.
     */
    private static void fillBarcodesFromPositionAttributes(EdoWayBillPosition result, u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442.u421u432u435u434u422u43eu432.u414u43eu43fu421u432u435u434u422u43eu432 addGoodsInfo) {
        var positionAttributes = addGoodsInfo.getНомСредИдентТов();
        List<String> exciseAndTransportBarcodes = new ArrayList<>();
        List<String> packageBarcodes = new ArrayList<>();
        // The first pass handles the list-valued fields of each attribute group, concatenating КИЗ
        // before НомУпак.
        positionAttributes.stream()
                .flatMap(attributes -> Stream.concat(attributes.getКИЗ().stream(), attributes.getНомУпак().stream()))
                .filter(StringUtils::isNotBlank)
                .forEach(barcode -> {
                    if (EdoPackageBarcode.isValid(barcode)) {
                        packageBarcodes.add(barcode);
                    } else {
                        exciseAndTransportBarcodes.add(barcode);
                    }
                });
        // The second pass adds the single transport-package value of each group through the same
        // valid/invalid split.
        positionAttributes.stream()
                .map(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442.u421u432u435u434u422u43eu432.u414u43eu43fu421u432u435u434u422u43eu432.u41du43eu43cu421u440u435u434u418u434u435u43du442u422u43eu432::getИдентТрансУпак)
                .filter(StringUtils::isNoneBlank)
                .forEach(barcode -> {
                    if (EdoPackageBarcode.isValid(barcode)) {
                        packageBarcodes.add(barcode);
                    } else {
                        exciseAndTransportBarcodes.add(barcode);
                    }
                });

        // A synthetic package barcode is added only when a ГТИН exists and there is at least one
        // attribute group to read a count from.
        if (addGoodsInfo.getГТИН() != null && !positionAttributes.isEmpty()) {
            // The count comes from the first group's КолВедМарк, or, if that is blank, from the
            // position quantity truncated to an int; ГТИН "G" with quantity 5.7 gives "02G375".
            String fakeBarcode = String.format(
                    "02%s37%s",
                    addGoodsInfo.getГТИН(),
                    StringUtils.defaultIfBlank(positionAttributes.get(0).getКолВедМарк(), String.valueOf(result.getQuantity().intValue()))
            );

            packageBarcodes.add(fakeBarcode);
        }

        // Applies both lists and recomputes the quantity if it is still zero.
        setBarcodesToPosition(result, exciseAndTransportBarcodes, packageBarcodes);
    }

    /**
     * Maps one row of a correction document using the "after" values for quantity, price, cost,
     * tax and tax sum. The measure code is always "шт", and when edoLight is true no barcodes are
     * set at all.
     */
    @NotNull
    private static EdoWayBillPosition mapEdoWayBillPosition(
            boolean edoLight,
            ru.cynelin.edo.documents.service.correction.u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu41au421u447u424.u421u432u435u434u422u43eu432 pos,
            Supplier<Integer> identity
    ) {
        List<String> exciseBarcodes = new ArrayList<>();

        // Missing after-change quantity or price become zero, so the cost fallback below stays
        // computable.
        BigDecimal quantity = ObjectUtils.defaultIfNull(pos.getКолТовПосле(), BigDecimal.ZERO);
        BigDecimal price = ObjectUtils.defaultIfNull(pos.getЦенаТовПосле(), BigDecimal.ZERO);

        // Cost prefers the after-change value of СтТовУчНал and otherwise falls back to quantity
        // times price.
        EdoWayBillPosition result = new EdoWayBillPosition()
                .setIdentity(String.valueOf(identity.get()))
                .setProductName(pos.getНаимТов())
                .setMeasureCode("шт")
                .setQuantity(quantity)
                .setPrice(price)
                .setCost(ObjectUtils.defaultIfNull(
                        Optional.ofNullable(pos.getСтТовУчНал())
                                .map(u421u442u43eu438u43cu422u438u43f::getСтоимПослеИзм)
                                .orElse(quantity.multiply(price)),
                        BigDecimal.ZERO)
                )
                .setTax(Tax.getByEdo(pos.getНалСтПосле()))
                .setTaxSum(Optional.ofNullable(pos.getСумНалПосле())
                        .map(ru.cynelin.edo.documents.service.correction.u421u443u43cu41du414u421u422u438u43f::getСумНДС)
                        .orElse(BigDecimal.ZERO)
                );

        // Without the light flag, setCisBarcodesToPosition is called even for an empty list, so
        // barcodes are set to an empty list and the zero-quantity recount still happens.
        if (!edoLight) {
            if (!pos.getИнфПолФХЖ2().isEmpty()) {
                exciseBarcodes = pos.getИнфПолФХЖ2().stream()
                        .flatMap(attribute -> Arrays.stream(attribute.getЗначен().split("[;, ]")))
                        .collect(Collectors.toList());
            }

            setCisBarcodesToPosition(result, exciseBarcodes);
        }

        return result;
    }

    /**
     * Stores excise barcodes as CIS entries and package barcodes via EdoPackageBarcode.of. Entries
     * for which of returns null are dropped.
     */
    private static void setBarcodesToPosition(
            EdoWayBillPosition position,
            List<String> exciseBarcodes,
            List<String> packageBarcodes) {
        // Collected into a set, so repeated excise codes count once in the quantity recount below.
        position.setBarcodes(exciseBarcodes.stream()
                .map(barcode -> new EdoBarcodeData(barcode, BarcodeDataType.CIS))
                .collect(Collectors.toSet())
        );
        position.setPackageBarcodes(packageBarcodes.stream()
                .map(EdoPackageBarcode::of)
                .filter(Objects::nonNull)
                .collect(Collectors.toList()));
        // A zero quantity is replaced by the CIS count plus the amount carried by package
        // barcodes; with 3 CIS codes and a package amount of 10, the quantity becomes 13.
        if (position.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
            position.setQuantity(BigDecimal.valueOf(position.getBarcodes().size() + position.getAmountByPackageBarcodes().intValue()));
        }
    }

    /**
     * Used for free-text barcode sources: only values that ParsedExciseBarcode reports valid are
     * kept as CIS entries, and package barcodes are not touched here.
     */
    private static void setCisBarcodesToPosition(
            EdoWayBillPosition position,
            List<String> exciseBarcodes) {
        // Collected into a list, so unlike setBarcodesToPosition, duplicate valid codes are each
        // kept and each counted.
        position.setBarcodes(exciseBarcodes.stream()
                .filter(barcode -> ParsedExciseBarcode.of(barcode).isValid())
                .map(barcode -> new EdoBarcodeData(barcode, BarcodeDataType.CIS))
                .collect(Collectors.toList())
        );

        // Scans the unfiltered list, so a product barcode that fails excise validation can still
        // become the simple barcode.
        exciseBarcodes.stream()
                .filter(BarcodeUtils::isProductBarcode)
                .findFirst()
                .ifPresent(position::setSimpleBarcode);
        // Same recount rule as setBarcodesToPosition; a nonzero quantity from the document is
        // never changed.
        if (position.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
            position.setQuantity(BigDecimal.valueOf(position.getBarcodes().size() + position.getAmountByPackageBarcodes().intValue()));
        }
    }

    /**
     * Maps an invoice into a waybill. Returns null when the document has no СвСчФакт section or
     * when no positions were produced. Otherwise the result carries ids, date, number, seller and
     * receiver details, and positions.
     */
    @Nullable
    public static EdoWayBill mapEdoWayBill(u424u430u439u43b document) {
        EdoWayBill result = new EdoWayBill();
        result.setEdoReglament(EdoReglament.Invoice);
        // Set before the null check, but on the null path the object is discarded anyway.
        result.setSellerTitle(document.getИдФайл());

        var docInfo = document.getДокумент().getСвСчФакт();
        // Header data is required; nothing else is mapped without it.
        if (docInfo == null) {
            return null;
        }

        String docDate = docInfo.getДатаСчФ();

        var свУчДокОбор = document.getСвУчДокОбор();
        if (свУчДокОбор != null) {
            result.setShipperId(свУчДокОбор.getИдОтпр());
            result.setOwnId(свУчДокОбор.getИдПол());
        }

        if (docDate != null) {
            // The date string is parsed with the dotted day-month-year formatter and stored as
            // midnight of that day; a string that does not match makes the parse throw.
            result.setDate(LocalDate.from(Pattern.DDMMYYYY_dots.formatter().parse(docDate)).atStartOfDay());
        }
        result.setNumber(docInfo.getНомерСчФ());

        // Seller details must be filled before the warning below, which prints the shipper name.
        fillShipperInfo(result, docInfo);
        fillKppIfExists(result, docInfo);

        // Collects descriptions of rows with non-positive quantity; it is only printed if the
        // positions map ends up empty.
        List<String> logStr = new ArrayList<>();
        fillPositions(document, result, logStr);

        // An empty positions map means the document is not returned, and the warning logs number,
        // date and shipper so it can be traced.
        if (result.getPositions().isEmpty()) {
            log.warn("Накладная №'{}' от '{}'. Отправитель: '{}' не содержит позиций не будет отображена.\n" +
                            "\t\tСкорее всего из-за того, что в позициях не указано кол-во и пустой список " +
                            "кодов маркировки\n" +
                            "\t\tПозиции с неуказанным кол-вом:\n" + "\t\t\t{}",
                    result.getNumber(),
                    Optional.ofNullable(result.getDate()).map(d -> d.format(Pattern.DDMMYYYY_dots.formatter())).orElse(null),
                    result.getShipperName(),
                    String.join("\n\t\t\t", logStr)
            );

            return null;
        }

        return result;
    }

    /**
     * Reads only the first seller entry and takes the first non-null branch in the order СвЮЛУч,
     * СвИнНеУч, СвИП, СвФЛУчастФХЖ. Only the СвЮЛУч branch sets a KPP, and the СвИнНеУч branch
     * sets no INN.
     */
    private static void fillShipperInfo(EdoWayBill result, u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u421u432u421u447u424u430u43au442 docInfo) {
        List<u423u447u430u441u442u43du438u43au422u438u43f> shippersInfo = docInfo.getСвПрод();

        // A null or empty seller list leaves all shipper fields unset.
        if (shippersInfo != null && shippersInfo.size() > 0) {
            u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432 data = shippersInfo.get(0).getИдСв();
            if (data != null) {
                // The two person branches also require a non-null ФИО; without one, that branch is
                // skipped and no later branch is tried.
                if (data.getСвЮЛУч() != null) {
                    result.setShipperName(data.getСвЮЛУч().getНаимОрг());
                    result.setShipperInn(data.getСвЮЛУч().getИННЮЛ());
                    result.setShipperKpp(data.getСвЮЛУч().getКПП());
                } else if (data.getСвИнНеУч() != null) {
                    result.setShipperName(data.getСвИнНеУч().getНаимОрг());
                } else if (data.getСвИП() != null && data.getСвИП().getФИО() != null) {
                    u424u418u41eu422u438u43f name = data.getСвИП().getФИО();
                    result.setShipperName(
                            concatName(name.getФамилия(), name.getИмя(), name.getОтчество())
                    );
                    result.setShipperInn(data.getСвИП().getИННФЛ());
                } else if (data.getСвФЛУчастФХЖ() != null && data.getСвФЛУчастФХЖ().getФИО() != null) {
                    u424u418u41eu422u438u43f name = data.getСвФЛУчастФХЖ().getФИО();
                    result.setShipperName(
                            concatName(name.getФамилия(), name.getИмя(), name.getОтчество())
                    );
                    result.setShipperInn(data.getСвФЛУчастФХЖ().getИННФЛ());
                }
            }
        }
    }

    /**
     * Maps every goods row in source order and adds them to the result's existing positions map.
     * Any missing level of the Документ, ТаблСчФакт or СведТов chain leaves the map unchanged.
     */
    private static void fillPositions(u424u430u439u43b document, EdoWayBill result, List<String> logStr) {
        // The counter starts at 0 and incrementAndGet is used, so keys are "1", "2" and so on;
        // being unique, they never collide in toMap.
        AtomicInteger identity = new AtomicInteger();

        if (document.getДокумент() != null
                && document.getДокумент().getТаблСчФакт() != null
                && document.getДокумент().getТаблСчФакт().getСведТов() != null) {
            result.getPositions().putAll(
                    document.getДокумент().getТаблСчФакт().getСведТов()
                            .stream()
                            .map(pos -> mapEdoWayBillPosition(pos, identity::incrementAndGet))
                            .peek(pos -> {
                                // Logging only; positions with zero or negative quantity are still
                                // added to the map.
                                if (pos.getQuantity().compareTo(BigDecimal.ZERO) <= 0) {
                                    logStr.add(String.format("%s. '%s'  — кол-во: %s (КиЗ-ов: %d)", pos.getIdentity(), pos.getProductName(), pos.getQuantity(), pos.getExciseBarcodes().size()));
                                }
                            })
                            .collect(Collectors.toMap(
                                    EdoWayBillPosition::getIdentity,
                                    p -> p
                            ))
            );
        }
    }

    /**
     * Sets the receiver KPP to the first non-blank KPP among buyers with СвЮЛУч data. If buyers
     * exist but none has a KPP, it is set to null; if the buyer list is null, the field is left
     * untouched.
     */
    private static void fillKppIfExists(
            EdoWayBill result,
            u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u421u432u421u447u424u430u43au442 docInfo
    ) {
        Optional.ofNullable(docInfo.getСвПокуп())
                .ifPresent(receivers -> result.setReceiverKpp(receivers.stream()
                        .map(u423u447u430u441u442u43du438u43au422u438u43f::getИдСв)
                        .filter(Objects::nonNull)
                        .map(u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432::getСвЮЛУч)
                        .filter(Objects::nonNull)
                        .map(u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u42eu41bu423u447::getКПП)
                        .filter(StringUtils::isNotBlank)
                        .findFirst()
                        .orElse(null)));
    }

    /**
     * Correction-document counterpart of the invoice mapper with the same null-return rules. It
     * reads a single seller object rather than a list, and the light flag is passed down so that
     * rows carry no barcodes when it is true.
     */
    @Nullable
    public static EdoWayBill mapEdoWayBill(
            boolean isEdoLight,
            ru.cynelin.edo.documents.service.correction.u424u430u439u43b document
    ) {
        EdoWayBill result = new EdoWayBill();
        result.setEdoReglament(EdoReglament.Invoice);
        result.setSellerTitle(document.getИдФайл());

        // Without the correction header nothing else is mapped.
        var docInfo = document.getДокумент().getСвКСчФ();
        if (docInfo == null) {
            return null;
        }

        u424u430u439u43b.u421u432u423u447u414u43eu43au41eu431u43eu440 свУчДокОбор = document.getСвУчДокОбор();

        if (свУчДокОбор != null) {
            result.setShipperId(свУчДокОбор.getИдОтпр());
            result.setOwnId(свУчДокОбор.getИдПол());
        }

        String docDate = docInfo.getДатаКСчФ();
        if (docDate != null) {
            result.setDate(LocalDate.from(Pattern.DDMMYYYY_dots.formatter().parse(docDate)).atStartOfDay());
        }

        result.setNumber(docInfo.getНомерКСчФ());

        // Same branch order as fillShipperInfo, except that there is no СвФЛУчастФХЖ branch here.
        if (docInfo.getСвПрод() != null) {
            u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432 data = docInfo.getСвПрод().getИдСв();
            if (data != null) {
                if (data.getСвЮЛУч() != null) {
                    result.setShipperName(data.getСвЮЛУч().getНаимОрг());
                    result.setShipperInn(data.getСвЮЛУч().getИННЮЛ());
                    result.setShipperKpp(data.getСвЮЛУч().getКПП());
                } else if (data.getСвИнНеУч() != null) {
                    result.setShipperName(data.getСвИнНеУч().getНаимОрг());
                } else if (data.getСвИП() != null && data.getСвИП().getФИО() != null) {
                    u424u418u41eu422u438u43f name = data.getСвИП().getФИО();
                    result.setShipperName(
                            concatName(name.getФамилия(), name.getИмя(), name.getОтчество())
                    );
                    result.setShipperInn(data.getСвИП().getИННФЛ());
                }
            }
        }

        List<String> logStr = new ArrayList<>();
        // Row keys again start at "1" for each document, independently of any other call.
        AtomicInteger identity = new AtomicInteger();

        if (document.getДокумент() != null
                && document.getДокумент().getТаблКСчФ() != null
                && document.getДокумент().getТаблКСчФ().getСведТов() != null) {
            result.getPositions().putAll(
                    document.getДокумент().getТаблКСчФ().getСведТов()
                            .stream()
                            .map(pos -> mapEdoWayBillPosition(isEdoLight, pos, identity::incrementAndGet))
                            .peek(pos -> {
                                if (pos.getQuantity().compareTo(BigDecimal.ZERO) <= 0) {
                                    logStr.add(String.format("%s. '%s'  — кол-во: %s (КиЗ-ов: %d)", pos.getIdentity(), pos.getProductName(), pos.getQuantity(), pos.getExciseBarcodes().size()));
                                }
                            })
                            .collect(Collectors.toMap(
                                    EdoWayBillPosition::getIdentity,
                                    p -> p
                            ))
            );
        }

        // Same drop-and-warn rule as the invoice mapper, with a correction-specific message.
        if (result.getPositions().isEmpty()) {
            log.warn("Корректировка №'{}' от '{}'. Отправитель: '{}' не содержит позиций не будет отображена.\n" +
                            "\t\tСкорее всего из-за того, что в позициях не указано кол-во и пустой список " +
                            "кодов маркировки\n" +
                            "\t\tПозиции с неуказанным кол-вом:\n" + "\t\t\t{}",
                    result.getNumber(),
                    Optional.ofNullable(result.getDate()).map(d -> d.format(Pattern.DDMMYYYY_dots.formatter())).orElse(null),
                    result.getShipperName(),
                    String.join("\n\t\t\t", logStr)
            );

            return null;
        }

        return result;
    }

    /**
     * Builds a participant identified only by an abonent id.
     */
    public static Participant createParticipant(String id) {
        Participant result = new Participant();

        Participant.Abonent abonent = new Participant.Abonent();
        abonent.setId(id);
        result.setAbonent(abonent);

        return result;
    }

    /**
     * For the 11 listed transaction types the participant is the document's sender abonent; for
     * any other type it is an organization named after the sender's operator. The СвОЭДОтпр data
     * must then be present.
     */
    public static Participant createParticipant(EdoTransaction transaction, u424u430u439u43b.u421u432u423u447u414u43eu43au41eu431u43eu440 свУчДокОбор) {
        Participant result = new Participant();
        if (transaction == EdoTransaction.ReceiveNotice
                || transaction == EdoTransaction.CustomerInformation
                || transaction == EdoTransaction.CustomerInformationExpInvoice
                || transaction == EdoTransaction.CustomerInformationCorrection
                || transaction == EdoTransaction.CustomerInformationCorrectionExpInvoice
                || transaction == EdoTransaction.CorrectionNotice
                || transaction == EdoTransaction.MainDocumentResign
                || transaction == EdoTransaction.MainDocumentReject
                || transaction == EdoTransaction.CancellationOfferResign
                || transaction == EdoTransaction.CancellationOfferReject
                || transaction == EdoTransaction.CancellationOffer
        ) {
            Participant.Abonent abonent = new Participant.Abonent();
            abonent.setId(свУчДокОбор.getИдОтпр());
            result.setAbonent(abonent);
        } else {
            // The organization type is the fixed string "SpecOperator".
            Participant.Organization organization = new Participant.Organization();
            organization.setName(свУчДокОбор.getСвОЭДОтпр().getНаимОрг());
            organization.setType("SpecOperator");
            result.setOrganization(organization);
        }

        return result;
    }

    /**
     * Joins prefix, receiver, sender, today's date in YYYYMMDD form and a random UUID with
     * underscores. With prefix "P", receiver "R" and sender "S", it gives "P_R_S_<date>_<uuid>",
     * so two calls never repeat.
     */
    public static String generateIdFile(EdoTransaction transaction, String senderId, String receiverId) {
        return transaction.getFilePrefix() + '_' +
                receiverId + '_' +
                senderId + "_" +
                Now.localDate().format(Pattern.YYYYMMDD.formatter()) + "_" +
                UUID.randomUUID();
    }

    /**
     * Derives a file id from an incoming file name. The transaction's prefix wins when a
     * transaction is given; otherwise the first two underscore parts of the original name are
     * reused. The theirs id is placed before the ours id, then the date and a UUID follow.
     */
    public static String generateIdFile(String version, EdoTransaction transaction, String originalFileName, String oursId, String theirsId) {
        // StringUtils.split drops empty tokens and returns null for a null name; when the result
        // is not null, the code reads index 1, so the name is expected to have at least two parts.
        String[] fileNameParts = StringUtils.split(originalFileName, "_");
        String transactionName = Optional.ofNullable(transaction)
                .map(EdoTransaction::getFilePrefix)
                .orElse(fileNameParts != null ? fileNameParts[0] + "_" + fileNameParts[1] : null);
        String hasMarksPart = "";
        String hasProsPart = "";
        String suffix = "";

        // With no original name, only the transaction prefix is used, and no marks, suffix or tail
        // parts are added.
        if (fileNameParts != null) {
            String secondFileNamePart = fileNameParts[1];
            // A second part starting with "N" switches to the transaction's new-style prefix, or
            // keeps the original two parts when there is no transaction.
            if (secondFileNamePart.startsWith("N")) {
                transactionName = Optional.ofNullable(transaction)
                        .map(EdoTransaction::getNewFilePrefix)
                        .orElse(fileNameParts[0] + "_" + fileNameParts[1]);
            }
            // For version "5.03" names with exactly 12 parts, parts 6 to 11 are carried over as a
            // trailing suffix after the UUID, and no MARK/PROS tags are added.
            if ("5.03".equals(version) && fileNameParts.length == 12) {
                suffix = String.format("_%s_%s_%s_%s_%s_%s", fileNameParts[6], fileNameParts[7], fileNameParts[8], fileNameParts[9], fileNameParts[10], fileNameParts[11]);
            } else {
                // Otherwise the tags are copied from the end of the second part. For example,
                // "NXMARK" with a new prefix "Q" gives "QMARK_<theirs>_<ours>_<date>_<uuid>".
                hasMarksPart = secondFileNamePart.endsWith("MARK") ? "MARK" : "";
                hasProsPart = secondFileNamePart.endsWith("PROS") ? "PROS" : "";
            }
        }

        // The tags are appended directly to the prefix with no separator; the suffix, if any, goes
        // after the UUID.
        return transactionName +
                hasMarksPart +
                hasProsPart + '_' +
                theirsId + '_' +
                oursId + "_" +
                Now.localDate().format(Pattern.YYYYMMDD.formatter()) + "_" +
                UUID.randomUUID() + suffix;
    }

    public static String generateSignFileName(String idFile) {
        return idFile + SIGN_FILE_SUFFIX;
    }

    public static String generateDocumentFileName(String idFile) {
        return idFile + DOCUMENT_FILE_SUFFIX;
    }

    public static String generateDocumentFileNamePdf(String idFile) {
        return idFile + DOCUMENT_FILE_SUFFIX_PDF;
    }

    /**
     * Copies the contact's plain fields; when the contact has no state, description, status and
     * error stay unset.
     */
    public static EdoContact mapToEdoContact(Contacts.Contact contact) {
        var result = new EdoContact()
                .setId(contact.getEDXClientId())
                .setName(contact.getName())
                .setEmail(contact.getEmail())
                .setInn(contact.getInn())
                .setKpp(contact.getKpp())
                .setComment(contact.getComment());

        Contacts.Contact.State state = contact.getState();
        // The status is looked up from the state's code string, while the description takes the
        // state's value text.
        if (state != null) {
            result.setDescription(state.getValue());
            result.setStatus(EdoContactStatus.getByStatusString(state.getCode()));
            result.setError(state.getErrorCode());
        }

        return result;
    }

    /**
     * Produces a card description dated today in dash-separated year-month-day form.
     */
    public static Description createCardDescription() {
        Description description = new Description();
        description.setDate(Now.localDate().format(Pattern.YYYYMMDD_dash.formatter()));

        return description;
    }

    /**
     * Trims each part and maps null to empty, then always joins three parts with single spaces.
     * ("A", "B", null) therefore gives "A B " with a trailing space.
     */
    public static String concatName(String lastName, String firstName, String patronymic) {
        return String.join(" ", StringUtils.trimToEmpty(lastName), StringUtils.trimToEmpty(firstName), StringUtils.trimToEmpty(patronymic));
    }
}
