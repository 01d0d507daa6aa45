/*
 * Builds a basic-auth status request to the local module; apiVersion "v1" targets "api/v1/status",
 * and the reply is read as GetStatusLocalCRPTModuleResponse.
 */
package ru.cynelin.start.server.localcrpt.domain;

import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;
import ru.cynelin.start.server.localcrpt.CRPTLocalConst;

public class GetStatusLocalCRPTModuleRequest extends BasicAuthRequest<GetStatusLocalCRPTModuleResponse> {

  public GetStatusLocalCRPTModuleRequest(String apiVersion, String userName, String password) {
    super(GetStatusLocalCRPTModuleResponse.class, String.format(CRPTLocalConst.STATUS_DB, apiVersion));
    setLogin(userName);
    setPassword(password);
  }
}
