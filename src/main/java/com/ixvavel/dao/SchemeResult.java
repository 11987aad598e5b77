package com.ixvavel.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvavel.domain.SRScheme;

import java.util.List;

/**
 * The server's envelope for schemes: {"jsonData": [...]}. Other keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchemeResult {
    /**
     * Stays null if the response omits jsonData, so check before use.
     */
    private List<SRScheme> jsonData;

    public List<SRScheme> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<SRScheme> jsonData) {
        this.jsonData = jsonData;
    }
}
