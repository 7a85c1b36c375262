/*
 * Serializable pair of a long local id and a walk-in payload string, whose format the class
 * neither parses nor checks.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class InterviewWalkInDto implements Serializable {

	private long localId;
	private String walkInData;

	public long getLocalId() {
		return localId;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public String getWalkInData() {
		return walkInData;
	}

	public void setWalkInData(String walkInData) {
		this.walkInData = walkInData;
	}

}
