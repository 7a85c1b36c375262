/*
 * Serializable record of one interview panel member: contact id, names, email, CV and hiring
 * targets, the round and stage the member is tied to, and selection state. It also carries two
 * lists, the rounds picked for the member and the roles. The setters store the very list objects
 * passed in, so changes made to them later show up here. Selection is held twice, as an int that
 * starts at 0 and as a boolean that starts false, and nothing in the class keeps the two in step.
 */
package com.welvoria.helloeze.dto;

import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;

import java.io.Serializable;
import java.util.ArrayList;

public class InterviewPanelMembersDto implements Serializable {
	
	private int contactId;
	private String firstName;
	/**
	 * LastName, CvTarget and HiringTarget are capitalised fields, but their accessors give the
	 * bean properties lastName, cvTarget and hiringTarget, which differ from the fields in case.
	 */
	private String LastName;
	private int selected = 0;
	private int CvTarget;
	private int HiringTarget;
	private String interviewRound;
	private int interviewRoundId;
	/**
	 * select is set only through setSelect and is independent of the int selected above; setting
	 * one leaves the other unchanged.
	 */
	private boolean select=false;
	private int panelMemberId;
	private String emailId;
	private String stageName;
	
	public int getContactId() {
		return contactId;
	}
	public void setContactId(int contactId) {
		this.contactId = contactId;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	public int getCvTarget() {
		return CvTarget;
	}
	public void setCvTarget(int cvTarget) {
		CvTarget = cvTarget;
	}
	public int getHiringTarget() {
		return HiringTarget;
	}
	public void setHiringTarget(int hiringTarget) {
		HiringTarget = hiringTarget;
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
	/**
	 * Both lists are null until their setters run, so callers must check for null before
	 * iterating.
	 */
	private ArrayList<InterviewPanelDto> selectedInterviewRoundsList;
	private ArrayList<ManpowerContactDto> selectedRoles;
	
	public ArrayList<InterviewPanelDto> getSelectedInterviewRoundsList() {
		return selectedInterviewRoundsList;
	}
	public void setSelectedInterviewRoundsList(
			ArrayList<InterviewPanelDto> selectedInterviewRoundsList) {
		this.selectedInterviewRoundsList = selectedInterviewRoundsList;
	}
	public ArrayList<ManpowerContactDto> getSelectedRoles() {
		return selectedRoles;
	}
	public void setSelectedRoles(ArrayList<ManpowerContactDto> selectedRoles) {
		this.selectedRoles = selectedRoles;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	/**
	 * toString yields only the first name, so a member without a first name prints as null.
	 */
	@Override
	public String toString() {
		return  firstName;
	}
	public int getPanelMemberId() {
		return panelMemberId;
	}
	public void setPanelMemberId(int panelMemberId) {
		this.panelMemberId = panelMemberId;
	}
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	
	

}
