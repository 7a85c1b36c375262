/*
 * Serializable holder for one interview round: its display name, a numeric id and an int selection
 * flag, with plain getters and setters and no validation.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class InterviewPanelDto implements Serializable {
	
	private String interviewRound;
	private int interviewRoundId;
	private int selected;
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
	 * toString returns the round name alone, so the name is what shows wherever the object is
	 * turned into text, and an unnamed round shows as null.
	 */
	@Override
	public String toString() {
		return interviewRound;
	}

}
