package com.ixvavel.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvavel.domain.User;

import java.util.List;

/**
 * The server's envelope for users: {"jsonData": [...]}. Other keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserResult {
    /**
     * Null when the response carries no jsonData key; check before iterating.
     */
    private List<User> jsonData;

    public List<User> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<User> jsonData) {
        this.jsonData = jsonData;
    }
}
