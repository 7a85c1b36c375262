/*
 * Serializable industry entry with an id, a name, an int selection flag and a float experience
 * value that starts at 0.0f.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class InterviewWalkInIndustryTypesDto implements Serializable{

	private int id;
	private String IndustryName;
	private int selected;
	private float experience = 0.0f;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIndustryName() {
		return IndustryName;
	}
	public void setIndustryName(String industryName) {
		IndustryName = industryName;
	}
	
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	public void setExperience(float experience) {
		this.experience = experience;
	}
	/**
	 * This overload unboxes the Float into the primitive field, so passing null throws a
	 * NullPointerException.
	 */
	public void setExperience(Float experience) {
		this.experience = experience;
	}
	
	/**
	 * The getter boxes the primitive field, so it never returns null.
	 */
	public Float getExperience() {
		return experience;
	}
	@Override
	public String toString() {
		return IndustryName;
	}

}
