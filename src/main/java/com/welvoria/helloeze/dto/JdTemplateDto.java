/*
 * Serializable pair of a template id and a title, which can be built empty or with both values at
 * once.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class JdTemplateDto implements Serializable {

	private int jdTemplateId;
	private String jdTemplateTitle;

	/**
	 * The no-argument constructor leaves the id at 0 and the title null; it has to be written out,
	 * because declaring the two-argument constructor removes the implicit default one.
	 */
	public JdTemplateDto() {
	}

	public JdTemplateDto(int jdTemplateId, String jdTemplateTitle) {
		this.jdTemplateId = jdTemplateId;
		this.jdTemplateTitle = jdTemplateTitle;
	}

	public int getJdTemplateId() {
		return jdTemplateId;
	}

	public void setJdTemplateId(int jdTemplateId) {
		this.jdTemplateId = jdTemplateId;
	}

	public String getJdTemplateTitle() {
		return jdTemplateTitle;
	}

	public void setJdTemplateTitle(String jdTemplateTitle) {
		this.jdTemplateTitle = jdTemplateTitle;
	}
	
	/**
	 * toString returns the title, so the title is what shows wherever the object is turned into
	 * text.
	 */
	@Override
	public String toString() {
		return jdTemplateTitle;
	}
}
