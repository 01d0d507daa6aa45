/*
 * Bundles a correction type with a cause name, a cause document date and a cause document number,
 * all set once by a constructor.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

import java.time.LocalDate;

public class CorrectionInfo {

    private int correctionType;
    private String causeName;
    private LocalDate causeDocDate;
    private String causeDocNum;

    /**
     * Delegates to the full constructor with causeName set to null, for a caller that has no cause
     * name to give.
     */
    public CorrectionInfo( int correctionType, LocalDate causeDocDate, String causeDocNum ) {
        this( correctionType, null, causeDocDate, causeDocNum );
    }

    public CorrectionInfo( int correctionType, String causeName, LocalDate causeDocDate, String causeDocNum ) {
        this.correctionType = correctionType;
        this.causeName = causeName;
        this.causeDocDate = causeDocDate;
        this.causeDocNum = causeDocNum;
    }
}
