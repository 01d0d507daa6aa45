/*
 * Read-only result of an online marking-code check, holding raw and interpreted outcomes plus any
 * CorrectedData.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

public class OnlineCheckResult {

    /**
     * The boxed Integer fields may be null when absent, while mcCheckResult defaults to false.
     */
    private Integer result;

    private String description;

    private Integer processingResult;

    private boolean mcCheckResult;

    private Integer plannedStatusCheckResult;

    private Integer mcCheckResultRaw;

    private CorrectedData correctedData;

    public Integer getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    public Integer getProcessingResult() {
        return processingResult;
    }

    public boolean isMcCheckResult() {
        return mcCheckResult;
    }

    public Integer getPlannedStatusCheckResult() {
        return plannedStatusCheckResult;
    }

    public Integer getMcCheckResultRaw() {
        return mcCheckResultRaw;
    }

    public CorrectedData getCorrectedData() {
        return correctedData;
    }
}
