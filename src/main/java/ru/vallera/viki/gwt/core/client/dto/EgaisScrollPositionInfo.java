package ru.vallera.viki.gwt.core.client.dto;

/**
 * Id of the EGAIS document position to scroll to or to delete on the client.
 */
public class EgaisScrollPositionInfo extends Info {

	private String positionId;

	public EgaisScrollPositionInfo() {
	}

	public EgaisScrollPositionInfo(String positionId) {
		this.positionId = positionId;
	}

	public String getPositionId() {
		return positionId;
	}

	@Override
	public String toString() {
		return "EgaisScrollPositionInfo{positionId='" + positionId + "'}";
	}
}
