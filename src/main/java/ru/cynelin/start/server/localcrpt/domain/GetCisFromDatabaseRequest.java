/*
 * Builds a local-module check request for one marking code. The raw string goes through
 * ParsedExciseBarcode, and its check string is sent either in a JSON cis_list body or as a cis
 * query parameter, depending on useNewUrl and the API version. Credentials are set last through
 * the basic-auth base class.
 */
package ru.cynelin.start.server.localcrpt.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;
import ru.cynelin.start.server.localcrpt.CRPTLocalConst;

public class GetCisFromDatabaseRequest extends BasicAuthRequest<GetCisFromDatabaseResponse> {

  // Old API: v1, code passed as a query parameter
  public GetCisFromDatabaseRequest(String userName, String password, String checkString) {
    this("v1", userName, password, checkString, null, false);
  }

  @JsonProperty("cis_list")
  private List<Object> cisList;

  public GetCisFromDatabaseRequest(String apiVersion, String userName, String password, String checkString, CRPTProductGroup productGroup, boolean useNewUrl) {
    // With useNewUrl, "v2" gives "api/v2/cis/outCheck"; without it apiVersion plays no part in the
    // path and the fixed v1 check path is used.
    super(GetCisFromDatabaseResponse.class, useNewUrl ? String.format(CRPTLocalConst.CIS_DB, apiVersion) : CRPTLocalConst.CIS_DB_OLD);
    ParsedExciseBarcode parsed = ParsedExciseBarcode.of(checkString);
    if (useNewUrl) {
      // Only "v2", matched ignoring case, sends CisListElement objects with the group's code; a
      // null product group leaves pg null. Any other version sends a bare string list.
      if (StringUtils.equalsAnyIgnoreCase(apiVersion, "v2")) {
        this.cisList = Collections.singletonList(new CisListElement(parsed.getCheckString(), Optional.ofNullable(productGroup).map(CRPTProductGroup::getCrptCode).orElse(null)));
      } else {
        this.cisList = Collections.singletonList(parsed.getCheckString());
      }
    } else {
      // On the old path cisList stays null and the code travels only as the cis query parameter.
      getQueryParameters().put("cis", parsed.getCheckString());
    }
    setLogin(userName);
    setPassword(password);
  }
}
