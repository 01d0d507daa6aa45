/*
 * Response that maps the JSON "hosts" array to CdnInfo entries.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

import ru.cynelin.start.server.crpt.objects.CdnInfo;

public class CdnInfoResponse extends BaseResponse {

	@JsonProperty("hosts")
	private List<CdnInfo> cdnInfoList;

	public List<CdnInfo> getCdnInfoList() {
		// Never returns null: when hosts is absent, an immutable empty list comes back, so callers
		// can iterate without a check but must not add to it.
		return ObjectUtils.defaultIfNull(cdnInfoList, Collections.emptyList());
	}

	public CdnInfoResponse setCdnInfoList(List<CdnInfo> cdnInfoList) {
		this.cdnInfoList = cdnInfoList;
		return this;
	}
}
