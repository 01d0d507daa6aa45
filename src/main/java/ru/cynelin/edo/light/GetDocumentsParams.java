/*
 * Query parameter names for listing incoming documents, used as the keys of the pairs passed to
 * getAllIncomingDocuments.
 */
package ru.cynelin.edo.light;

public class GetDocumentsParams {
    public static String LIMIT = "limit";
    public static String OFFSET = "offset";
    public static String CREATED_FROM = "created_from";
    public static String CREATED_TO = "created_to";
    public static String PARTNER_INN = "partner_inn";
    public static String STATUS = "status";
    public static String TYPE = "type";
    public static String SORT_BY = "sortBy";
    public static String ASC = "asc";
}
