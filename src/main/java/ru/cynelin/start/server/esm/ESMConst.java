/*
 * Holds the base URL of the local module and the info endpoint derived from it by appending a
 * path.
 */
package ru.cynelin.start.server.esm;

public class ESMConst {
    public static final String URL = "https://localhost:51401";
    public final static String TSPIOT_INFO = ESMConst.URL + "/api/v1/info";

}
