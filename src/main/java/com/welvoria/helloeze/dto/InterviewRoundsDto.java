/*
 * Serializable description of an interview round together with the stage it sits in: round name
 * and id, stage id and name, stage type id and type name, and an int selection flag, all with
 * plain accessors.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class InterviewRoundsDto implements Serializable {
	
	private String interviewRound;
	private int interviewRoundId;
	private int selected;
	private int stageId;
	private int stageTypeId;
	private String stageName;
	private String stageTypeName;
	
	
	public int getStageId() {
		return stageId;
	}
	public void setStageId(int stageId) {
		this.stageId = stageId;
	}
	public int getStageTypeId() {
		return stageTypeId;
	}
	public void setStageTypeId(int stageTypeId) {
		this.stageTypeId = stageTypeId;
	}
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public String getStageTypeName() {
		return stageTypeName;
	}
	public void setStageTypeName(String stageTypeName) {
		this.stageTypeName = stageTypeName;
	}
	public String getInterviewRound() {
		return interviewRound;
	}
	public void setInterviewRound(String interviewRound) {
		this.interviewRound = interviewRound;
	}
	public int getInterviewRoundId() {
		return interviewRoundId;
	}
	public void setInterviewRoundId(int interviewRoundId) {
		this.interviewRoundId = interviewRoundId;
	}
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	/**
	 * toString returns the stage name, not the round name as InterviewPanelDto does, so a list of
	 * these shows stage names and shows null for any entry whose stage name is unset.
	 */
	@Override
	public String toString() {
		return stageName;
	}

}
