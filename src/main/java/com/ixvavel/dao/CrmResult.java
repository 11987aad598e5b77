package com.ixvavel.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvavel.domain.CmIssueCategory;

import java.util.List;

/**
 * The server's envelope for issue categories: {"jsonData": [...]}. Other keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrmResult {
    /**
     * Stays null if jsonData is missing from the response; check before iterating over it.
     */
    private List<CmIssueCategory> jsonData;

    public List<CmIssueCategory> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<CmIssueCategory> jsonData) {
        this.jsonData = jsonData;
    }
}
