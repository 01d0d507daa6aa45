/*
 * Carries the current place plus either a search string or a CheckService. Each public constructor
 * sets only one of the two and leaves the other null, and DaDataSearchScenario takes this object
 * as its parameter.
 */
package ru.vallera.viki.core.scenarios.purchase.legal_entity;

import ru.vallera.pos.check.CheckService;

public class DaDataSearchParam {

    private final String currentPlace;

    private final String searchString;

    private final CheckService checkService;

    /**
     * Search-string form: checkService stays null.
     */
    public DaDataSearchParam(String currentPlace, String searchString) {
        this(currentPlace, searchString, null);
    }

    /**
     * CheckService form: searchString stays null, so getSearchString returns null for objects
     * built this way.
     */
    public DaDataSearchParam(String currentPlace, CheckService checkService) {
        this(currentPlace, null, checkService);
    }

    /**
     * Private, so only the two public constructors decide which optional field is filled.
     */
    private DaDataSearchParam(String currentPlace, String searchString, CheckService checkService) {
        this.currentPlace = currentPlace;
        this.searchString = searchString;
        this.checkService = checkService;
    }

    public String getCurrentPlace() {
        return currentPlace;
    }

    public String getSearchString() {
        return searchString;
    }

    public CheckService getCheckService() {
        return checkService;
    }

}
