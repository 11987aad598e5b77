/*
 * Carries one record of four values through getters and setters, with no logic beyond trimming the
 * two text values as they are set, so that Jackson or other callers can fill it.
 */
package com.ixvavel.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

/**
 * Unknown JSON properties are skipped rather than making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmIssueCategory {
	private Long icatId;

    private String icatCode;

    private String icatName;
    
    /**
     * The BigDecimal is stored as given, with no rounding or scale applied.
     */
    private BigDecimal icatResolTime;

    public Long getIcatId() {
        return icatId;
    }

    public void setIcatId(Long icatId) {
        this.icatId = icatId;
    }

    public String getIcatCode() {
        return icatCode;
    }

    public void setIcatCode(String icatCode) {
        // For example, " A1 " is stored as "A1" and "   " as "", while null stays null.
        this.icatCode = icatCode == null ? null : icatCode.trim();
    }

    public String getIcatName() {
        return icatName;
    }

    public void setIcatName(String icatName) {
        this.icatName = icatName == null ? null : icatName.trim();
    }

	public BigDecimal getIcatResolTime() {
		return icatResolTime;
	}

	public void setIcatResolTime(BigDecimal icatResolTime) {
		this.icatResolTime = icatResolTime;
	}
}
