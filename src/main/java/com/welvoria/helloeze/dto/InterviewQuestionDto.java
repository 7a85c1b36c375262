/*
 * Serializable model of one interview question as it is answered: its title, weightage, marks,
 * rating, feedback text, group type and how its options are to be shown. The available choices
 * live in optionsList, while the answer is kept in several separate fields: the chosen option's
 * id, title and position, plus a whole InterviewQuestionOptionsDto. None of these are kept in step
 * with the list or with each other by this class. A boolean flag starts false and changes only
 * through setTouched.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class InterviewQuestionDto implements Serializable {

	private int questionId;
	private String questionTitle;
	private String feedback;
	private int weightage;
	private int marks;
	private int rating;
	private int groupTypeId;
	private String groupTypeName;
	private int optionViewType;

	/**
	 * Null until set; the setter stores the caller's list object itself, so later edits to that
	 * list are visible here.
	 */
	private ArrayList<InterviewQuestionOptionsDto> optionsList;
	/**
	 * Because the field is named isTouched, its accessors are isTouched and setTouched, which
	 * makes the bean property touched rather than isTouched.
	 */
	private boolean isTouched;
	/**
	 * selectedOptionId, selectedOptionTitle and optionPosition start at 0, null and 0, and each
	 * changes only through its own setter.
	 */
	private int selectedOptionId;
	private String selectedOptionTitle;
	private int optionPosition;
	
	/**
	 * A separate option object that is not looked up from optionsList or checked against
	 * selectedOptionId.
	 */
	private InterviewQuestionOptionsDto interviewQuestionOptionsDto;

	

	public boolean isTouched() {
		return isTouched;
	}

	public void setTouched(boolean isTouched) {
		this.isTouched = isTouched;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public int getWeightage() {
		return weightage;
	}

	public void setWeightage(int weightage) {
		this.weightage = weightage;
	}

	public int getMarks() {
		return marks;
	}

	public void setMarks(int marks) {
		this.marks = marks;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public int getGroupTypeId() {
		return groupTypeId;
	}

	public void setGroupTypeId(int groupTypeId) {
		this.groupTypeId = groupTypeId;
	}

	public String getGroupTypeName() {
		return groupTypeName;
	}

	public void setGroupTypeName(String groupTypeName) {
		this.groupTypeName = groupTypeName;
	}

	public ArrayList<InterviewQuestionOptionsDto> getOptionsList() {
		return optionsList;
	}

	public void setOptionsList(
			ArrayList<InterviewQuestionOptionsDto> optionsList) {
		this.optionsList = optionsList;
	}

	public int getOptionViewType() {
		return optionViewType;
	}

	public void setOptionViewType(int optionViewType) {
		this.optionViewType = optionViewType;
	}

	public int getSelectedOptionId() {
		return selectedOptionId;
	}

	public void setSelectedOptionId(int selectedOptionId) {
		this.selectedOptionId = selectedOptionId;
	}

	public String getSelectedOptionTitle() {
		return selectedOptionTitle;
	}

	public void setSelectedOptionTitle(String selectedOptionTitle) {
		this.selectedOptionTitle = selectedOptionTitle;
	}

	public int getOptionPosition() {
		return optionPosition;
	}

	public void setOptionPosition(int optionPosition) {
		this.optionPosition = optionPosition;
	}

	public InterviewQuestionOptionsDto getInterviewQuestionOptionsDto() {
		return interviewQuestionOptionsDto;
	}

	public void setInterviewQuestionOptionsDto(
			InterviewQuestionOptionsDto interviewQuestionOptionsDto) {
		this.interviewQuestionOptionsDto = interviewQuestionOptionsDto;
	}
	
	

	

}
