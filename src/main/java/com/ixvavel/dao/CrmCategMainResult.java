package com.ixvavel.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvavel.domain.CmIssueMainCategory;

import java.util.List;

/**
 * The server's envelope for main issue categories: {"jsonData": [...]}. Other keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrmCategMainResult {
    /**
     * Stays null if the server omits jsonData, so check before looping.
     */
    private List<CmIssueMainCategory> jsonData;

    public List<CmIssueMainCategory> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<CmIssueMainCategory> jsonData) {
        this.jsonData = jsonData;
    }
}
