/*
 * Relative endpoint paths for the local module; the %s patterns take an API version through
 * String.format, while the other two are fixed.
 */
package ru.cynelin.start.server.localcrpt;

public class CRPTLocalConst {
  public static final String INIT_DB = "api/%s/init";
  public static final String STATUS_DB = "api/%s/status";
  public static final String CIS_DB = "api/%s/cis/outCheck";
  public static final String CIS_DB_OLD = "api/v1/cis/check";
  public static final String LOAD_TOKEN = "api/v1/load";
}
