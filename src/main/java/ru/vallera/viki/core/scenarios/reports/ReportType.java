/*
 * Lists the kinds of exported report and fixes for each one three title strings obtained from V.L
 * keys, whether it may be sent by email, the folder it saves to and an email subject. These
 * strings are computed once, when the enum class initializes, and are kept in final fields. Report
 * reads the completion title and the subject from here, and uses this subject ahead of its own
 * file name.
 */
package ru.vallera.viki.core.scenarios.reports;

import static ru.vallera.pos.start.StartConstants.EXCHANGE_CATALOG;
import static ru.vallera.pos.start.StartConstants.EXCHANGE_EXPORT_CATALOG;

import java.nio.file.Path;

import ru.vallera.viki.lang.V;

public enum ReportType {

    TILES(V.L("Export.Tiles.Complete"), V.L("Export.Tiles.InsertUSB"), V.L("Export.Tiles.CompleteToUSB"), EXCHANGE_EXPORT_CATALOG, V.L("Export.Tiles.Subject")),
    PRODUCTS(V.L("Export.Products.Complete"), V.L("Export.Products.InsertUSB"), V.L("Export.Products.CompleteToUSB"), EXCHANGE_EXPORT_CATALOG, V.L("Export.Products.Subject")),
    /**
     * Uses the two-argument constructor, as ORDERS and ALCO do, so its titles come from the shared
     * Export.Report keys.
     */
    SALES(EXCHANGE_CATALOG, V.L("Settings.ErpImportExport.SalesReport")),
    ORDERS(EXCHANGE_CATALOG, V.L("Export.Orders.Subject")),
    ALCO(EXCHANGE_CATALOG, V.L("Export.Alco.Subject")),
    REST_ACTS(V.L("Export.RestActs.Complete"), V.L("Export.RestActs.InsertUSB"), V.L("Export.RestActs.CompleteToUSB"), EXCHANGE_EXPORT_CATALOG, V.L("Export.RestActs.Subject")),
    FN_DOCUMENTS(V.L("Export.FNDocuments.Complete"), V.L("Export.FNDocuments.InsertUSB"), V.L("Export.FNDocuments.CompleteToUSB"), EXCHANGE_CATALOG, V.L("Export.FNDocuments.Subject")),
    /**
     * An empty subject is returned as is by Report.getSubjectForEmail, which does not fall back to
     * the file name for it.
     */
    WAYBILLS_ERRORS(V.L("Edo.Acceptance.Saved"), V.L("Edo.Acceptance.Saving.InsertUsb"), V.L("Edo.Acceptance.Saving.Complete"), EXCHANGE_EXPORT_CATALOG, ""),
    CRPT_REPORT(V.L("Edo.Acceptance.Saved"), V.L("Edo.Acceptance.Saving.InsertUsb"), V.L("Edo.Acceptance.Saving.Complete"), EXCHANGE_EXPORT_CATALOG, ""),
    RESTS_INVENTORY(V.L("Export.Inventory.Complete"), V.L("Export.Inventory.InsertUSB"), V.L("Export.Inventory.CompleteToUSB"), EXCHANGE_EXPORT_CATALOG, V.L("Export.Inventory.Subject")),
    RESTS(V.L("Export.Rests.Complete"), V.L("Export.Rests.InsertUSB"), V.L("Export.Rests.CompleteToUSB"), EXCHANGE_EXPORT_CATALOG, V.L("Export.Rests.Subject")),
    /**
     * Passes false explicitly, so canSendToEmail() returns false. Only this constant, LOG and the
     * constant right after LOG do so.
     */
    WAYBILL_1C(V.L("Export.Waybill.Complete"), V.L("Export.Waybill.InsertUSB"), V.L("Export.Waybill.CompleteToUSB"), false, EXCHANGE_CATALOG, ""),
    WAYBILLS_EXCEL(V.L("Export.Waybills.Complete"), V.L("Export.Waybills.InsertUSB"), V.L("Export.Waybills.CompleteToUSB"), EXCHANGE_EXPORT_CATALOG, V.L("Export.Waybills.Subject")),
    LOG(V.L("Log.LogSaved"), V.L("Log.SaveDebugLog.InsertUSB"), V.L("Log.LogSaved.USB"), false, EXCHANGE_CATALOG, ""),
    CRPT(V.L("Settings.MarkedGoods.Export.SaveComplete"), V.L("Settings.MarkedGoods.Export.InputUSBToCopy"), V.L("Settings.MarkedGoods.Export.FileCopied"), false, EXCHANGE_CATALOG, ""),
    EDO_DOCUMENT(V.L("Export.Document.Complete"), V.L("Export.Document.InsertUSB"), V.L("Export.Document.CompleteToUSB"), EXCHANGE_CATALOG, V.L("Export.Document.Subject")),
    EGAIS_TICKETS(V.L("Export.Document.Complete"), V.L("Export.Document.InsertUSB"), V.L("Export.Document.CompleteToUSB"), EXCHANGE_EXPORT_CATALOG, V.L("Export.Tickets.Subject")),
    TAP_INFO_REPORT(V.L("Export.TapInfoReport.Complete"), V.L("Export.TapInfoReport.InsertUSB"), V.L("Export.TapInfoReport.CompleteToUSB"), EXCHANGE_CATALOG, V.L("Export.TapInfoReport.Subject")),
    CRPT_TOKEN_EXPORT(V.L("Settings.MarkedGoods.CRPTTokenExport"), V.L("Settings.MarkedGoods.CRPTTokenExportInsertFlash"), V.L("Settings.MarkedGoods.CRPTTokenExportFlash"), EXCHANGE_EXPORT_CATALOG, V.L("Settings.MarkedGoods.CRPTToken")),
    ALCOHOL_RESTRICTIONS(V.L("Settings.SaleRestrictions.Export.Complete"), V.L("Settings.SaleRestrictions.Import.InsertUSB"), V.L("Settings.SaleRestrictions.Export.Complete.USB"),EXCHANGE_CATALOG, V.L("Settings.SaleRestrictions.Caption")),
    KONTUR_MARKET_TOKEN_EXPORT(V.L("Settings.KonturMarket.Export.Complete"), V.L("Settings.KonturMarket.Export.InsertUSB"), V.L("Settings.KonturMarket.Export.Complete.USB"),EXCHANGE_CATALOG, V.L("Settings.KonturMarket"));

    /**
     * Each value is fixed per constant at construction, and the enum offers only getters for it.
     */
    private final String completeTitle;
    private final String insertUsbTitle;
    private final String completeToUsbTitle;
    private final boolean canSendToEmail;
    private final Path pathToSave;
    private final String subjectForEmail;

    /**
     * Full constructor. The other two delegate here, and the five-argument form supplies true for
     * canSendToEmail.
     */
    ReportType(String completeTitle, String insertUsbTitle, String completeToUsbTitle, boolean canSendToEmail, Path pathToSave, String subjectForEmail) {
        this.completeTitle = completeTitle;
        this.insertUsbTitle = insertUsbTitle;
        this.completeToUsbTitle = completeToUsbTitle;
        this.canSendToEmail = canSendToEmail;
        this.pathToSave = pathToSave;
        this.subjectForEmail = subjectForEmail;
    }

    ReportType(String completeTitle, String insertUsbTitle, String completeToUsbTitle, Path pathToSave, String subjectForEmail) {
        this(completeTitle, insertUsbTitle, completeToUsbTitle, true, pathToSave, subjectForEmail);
    }

    /**
     * Chains through the five-argument constructor, so these constants get the generic
     * Export.Report title keys and have email enabled.
     */
    ReportType(Path pathToSave, String subjectForEmail) {
        this(V.L("Export.Report.Complete"), V.L("Export.Report.InsertUSB"), V.L("Export.Report.CompleteToUSB"), pathToSave, subjectForEmail);
    }

    public String getCompleteTitle() {
        return completeTitle;
    }

    public String getInsertUsbTitle() {
        return insertUsbTitle;
    }

    public String getCompleteToUsbTitle() {
        return completeToUsbTitle;
    }

    /**
     * False only for the constants that pass false to the full constructor.
     */
    public boolean canSendToEmail() {
        return canSendToEmail;
    }

    public Path getPathToSave() {
        return pathToSave;
    }

    /**
     * Enum constants are singletons, so equals here amounts to an identity check against SALES.
     */
    public boolean isSales() {
        return equals(SALES);
    }

    public String getSubjectForEmail() {
        return subjectForEmail;
    }

}
