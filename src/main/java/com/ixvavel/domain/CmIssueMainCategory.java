/*
 * Holds an id, code and name as a mutable bean. The code and name setters trim surrounding
 * whitespace, so stored text never begins or ends with spaces, and they pass null through
 * unchanged.
 */
package com.ixvavel.domain;

public class CmIssueMainCategory {
	private Long icatMainId;

    private String icatMainCode;

    private String icatMainName;

    public Long getIcatMainId() {
        return icatMainId;
    }

    public void setIcatMainId(Long icatMainId) {
        this.icatMainId = icatMainId;
    }

    public String getIcatMainCode() {
        return icatMainCode;
    }

    public void setIcatMainCode(String icatMainCode) {
        // For example, "  M01 " is stored as "M01".
        this.icatMainCode = icatMainCode == null ? null : icatMainCode.trim();
    }

    public String getIcatMainName() {
        return icatMainName;
    }

    public void setIcatMainName(String icatMainName) {
        this.icatMainName = icatMainName == null ? null : icatMainName.trim();
    }
}
