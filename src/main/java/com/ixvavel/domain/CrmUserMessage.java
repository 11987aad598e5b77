/*
 * Carries the values of one ticket message through eleven getter and setter pairs, with fields and
 * accessors named in the v_ snake-case form. Nothing is checked, trimmed or derived, so each
 * getter returns exactly what was last set.
 */
package com.ixvavel.domain;

public class CrmUserMessage {
	
	/**
	 * The four id fields are primitive long, so an unset value reads as 0, and a null Long unboxed
	 * into a setter throws NullPointerException.
	 */
	private long v_tk_id;
	private long v_tku_id;
	private String v_action;
	private String v_tk_message;
	private long v_assign_user;
	private long v_create_user;
	/**
	 * These values are plain Strings with no fixed set of allowed values in this class, so any
	 * text, including null, is stored as given.
	 */
	private String v_email_notify;
	private String v_subject;
	private String v_send_sms;
	private String v_send_sms_to_client;
	private String v_type;
	
	public long getV_tk_id() {
		return v_tk_id;
	}
	public void setV_tk_id(long v_tk_id) {
		this.v_tk_id = v_tk_id;
	}
	public long getV_tku_id() {
		return v_tku_id;
	}
	public void setV_tku_id(long v_tku_id) {
		this.v_tku_id = v_tku_id;
	}
	public String getV_action() {
		return v_action;
	}
	public void setV_action(String v_action) {
		this.v_action = v_action;
	}
	public String getV_tk_message() {
		return v_tk_message;
	}
	public void setV_tk_message(String v_tk_message) {
		this.v_tk_message = v_tk_message;
	}
	public long getV_assign_user() {
		return v_assign_user;
	}
	public void setV_assign_user(long v_assign_user) {
		this.v_assign_user = v_assign_user;
	}
	public long getV_create_user() {
		return v_create_user;
	}
	public void setV_create_user(long v_create_user) {
		this.v_create_user = v_create_user;
	}
	public String getV_email_notify() {
		return v_email_notify;
	}
	public void setV_email_notify(String v_email_notify) {
		this.v_email_notify = v_email_notify;
	}
	public String getV_subject() {
		return v_subject;
	}
	public void setV_subject(String v_subject) {
		this.v_subject = v_subject;
	}
	public String getV_send_sms() {
		return v_send_sms;
	}
	public void setV_send_sms(String v_send_sms) {
		this.v_send_sms = v_send_sms;
	}
	public String getV_send_sms_to_client() {
		return v_send_sms_to_client;
	}
	public void setV_send_sms_to_client(String v_send_sms_to_client) {
		this.v_send_sms_to_client = v_send_sms_to_client;
	}
	public String getV_type() {
		return v_type;
	}
	public void setV_type(String v_type) {
		this.v_type = v_type;
	}
	
	

}
