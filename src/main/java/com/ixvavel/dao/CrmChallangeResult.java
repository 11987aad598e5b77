package com.ixvavel.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvavel.domain.CrmChallange;

import java.util.List;

/**
 * The server's envelope for ticket challenges: {"jsonData": [...]}. Other keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrmChallangeResult {
    /**
     * Left null when the response lacks jsonData, so callers must handle null before iterating.
     */
    private List<CrmChallange> jsonData;

    public List<CrmChallange> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<CrmChallange> jsonData) {
        this.jsonData = jsonData;
    }
}
