/*
 * Holds string fields for a closed document, filled in one of two ways: the long constructor takes
 * the counters as given and parses the raw fiscal attribute reply into the attribute and the FN
 * document number, while the short one sets the counters to zero. Fields start as empty strings,
 * so any value that a constructor or setter skips reads as "" rather than null.
 */
package ru.vallera.pos.fiscalprinter.jpos.pirit.dataTransfer;

public class CloseDocData {
    private String fiscalDocNumber   = "";
    private String operationCounter  = "";
    private String fiscalAttribute  = "";
    private String docNumberFN       = "";
    private String docFD             = "";
    private String docFPD            = "";
    private String docDate           = "";
    private String docTime           = "";

    public String getFiscalDocNumber() {
        return fiscalDocNumber;
    }

    public void setFiscalDocNumber(String fiscalDocNumber) {
        this.fiscalDocNumber = fiscalDocNumber;
    }

    public String getOperationCounter() {
        return operationCounter;
    }

    public void setOperationCounter(String operationCounter) {
        this.operationCounter = operationCounter;
    }

    public String getFiscalAttribute() {
        return fiscalAttribute;
    }

    public void setFiscalAttribute(String fiscalAttribute) {
        this.fiscalAttribute = fiscalAttribute;
    }

    public String getDocNumberFN() {
        return docNumberFN;
    }

    public void setDocNumberFN(String docNumberFN) {
        this.docNumberFN = docNumberFN;
    }

    public String getDocFD() {
        return docFD;
    }

    public String getDocFPD() {
        return docFPD;
    }

    public String getDocDate() {
        return docDate;
    }

    public String getDocTime() {
        return docTime;
    }

    /**
     * Sets the three counters to "0" and writes the number in decimal, so 42 gives "42". The FD,
     * FPD, date and time fields stay empty.
     */
    public CloseDocData(long docNumberFN) {
        this.fiscalDocNumber = "0";
        this.operationCounter = "0";
        this.fiscalAttribute = "0";
        this.docNumberFN = String.valueOf(docNumberFN);
    }

    public CloseDocData(String fiscalDocNumber,
                        String operationCounter,
                        String fiscalAttribute,
                        String docFD,
                        String docFPD,
                        String docDate,
                        String docTime) {
        String IND = "\u0084",
                SS3 = "\u008f",
                CCH = "\u0094",
                CR = "\r",  // 0D
                LF = "\n"; // 0A

        this.fiscalDocNumber = fiscalDocNumber;
        this.operationCounter = operationCounter;
        // Keeps the text after the first SS3, with CR, LF and spaces removed. If there is no SS3,
        // indexOf returns -1, the start becomes 0 and the whole string is kept.
        this.fiscalAttribute = fiscalAttribute
                .substring(fiscalAttribute.indexOf(SS3)+1, fiscalAttribute.length())
                .replaceAll(CR, "")
                .replaceAll(LF, "")
                .replaceAll(" ", "");
        // Reads the raw parameter, not the trimmed field, and takes the text between the first IND
        // and the next CCH, without spaces. If no CCH follows, the end index is -1 and substring
        // throws StringIndexOutOfBoundsException.
        this.docNumberFN = fiscalAttribute
                .substring(fiscalAttribute.indexOf(IND)+1, fiscalAttribute.indexOf(CCH, fiscalAttribute.indexOf(IND))).replaceAll(" ", "");
        this.docFD = docFD;
        this.docFPD = docFPD;
        this.docDate = docDate;
        this.docTime = docTime;
    }

    @Override
    public String toString() {
        return "CloseDocData{" +
                "fiscalDocNumber='" + fiscalDocNumber + '\'' +
                ", operationCounter='" + operationCounter + '\'' +
                ", fiscalAttribute='" + fiscalAttribute + '\'' +
                ", docNumberFN='" + docNumberFN + '\'' +
                ", docDate='" + docDate + '\'' +
                ", docTime='" + docTime + '\'' +
                '}';
    }
}
