/*
 * Carries the page number, page count, filter text and sort description for a list of documents.
 * The two page setters return this for chaining, while the filter and sort setters return void. No
 * code here checks pageNumber against pagesCount.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class EdoDocumentsInfo extends Info {

    private int pageNumber;
    private int pagesCount;
    private String filterContent;
    private String sortDescription;

    public int getPageNumber() {
        return pageNumber;
    }

    public EdoDocumentsInfo setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public int getPagesCount() {
        return pagesCount;
    }

    public EdoDocumentsInfo setPagesCount(int pagesCount) {
        this.pagesCount = pagesCount;
        return this;
    }

    public String getFilterContent() {
        return filterContent;
    }

    /**
     * Unlike the page setters, this setter and setSortDescription return void, so they cannot be
     * chained.
     */
    public void setFilterContent(String filterContent) {
        this.filterContent = filterContent;
    }

    public String getSortDescription() {
        return sortDescription;
    }

    public void setSortDescription(String sortDescription) {
        this.sortDescription = sortDescription;
    }
}
