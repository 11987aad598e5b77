/*
 * Extends User with three text fields, persName, jbrnName and supervisor. Each is stored exactly
 * as given by its setter, with no trimming or checks.
 */
package com.ixvavel.domain.wrapper;

import com.ixvavel.domain.User;

public class UserWrapper extends User {
	private String persName;
	private String jbrnName;
	private String supervisor;
	
	public String getSupervisor() {
		return supervisor;
	}
	public void setSupervisor(String supervisor) {
		this.supervisor = supervisor;
	}
	public String getJbrnName() {
		return jbrnName;
	}
	public void setJbrnName(String jbrnName) {
		this.jbrnName = jbrnName;
	}
	public String getPersName() {
		return persName;
	}
	public void setPersName(String persName) {
		this.persName = persName;
	}
	
}
