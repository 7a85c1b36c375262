/*
 * Serializable holder for one message-config member: user id, name, a department string, four
 * lists of ModuleDto and three int values named normal, savings and sms. Each accessor only reads
 * or replaces its field, so lists are shared by reference with whoever set them. For Java
 * serialization to succeed, every element in the lists must also be serializable.
 */
package com.welvoria.admin.dto;

import com.welvoria.newsignup.ModuleDto;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigMessageMemberDto implements Serializable{
	private String userId;
	private String name;
	private String department;
	/**
	 * Any of the four lists may be left null; the list adapter treats null the same as empty.
	 */
	private ArrayList<ModuleDto> branchList;
	private ArrayList<ModuleDto> departmentList;
	private ArrayList<ModuleDto> gradeList;
	private ArrayList<ModuleDto> groupList;
	private int normal;
	private int savings;
	private int sms;

	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList<ModuleDto> getBranchList() {
		return branchList;
	}
	public void setBranchList(ArrayList<ModuleDto> branchList) {
		this.branchList = branchList;
	}
	public ArrayList<ModuleDto> getDepartmentList() {
		return departmentList;
	}
	public void setDepartmentList(ArrayList<ModuleDto> departmentList) {
		this.departmentList = departmentList;
	}
	public ArrayList<ModuleDto> getGradeList() {
		return gradeList;
	}
	public void setGradeList(ArrayList<ModuleDto> gradeList) {
		this.gradeList = gradeList;
	}
	public ArrayList<ModuleDto> getGroupList() {
		return groupList;
	}
	public void setGroupList(ArrayList<ModuleDto> groupList) {
		this.groupList = groupList;
	}
	public int getNormal() {
		return normal;
	}
	public void setNormal(int normal) {
		this.normal = normal;
	}
	public int getSavings() {
		return savings;
	}
	public void setSavings(int savings) {
		this.savings = savings;
	}
	public int getSMS() {
		return sms;
	}
	public void setSMS(int sms) {
		this.sms = sms;
	}

}
