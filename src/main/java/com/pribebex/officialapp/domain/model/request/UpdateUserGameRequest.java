/*
 * Holds the user id and the list of game ids to send as the user's full choice of games.
 */
package com.pribebex.officialapp.domain.model.request;

import java.util.List;

/**
 * Replaces the user's chosen games with these game ids.
 */
public class UpdateUserGameRequest {

    private String userId;
    /**
     * Game ids are Strings here. The getter returns the stored list itself, not a copy.
     */
    private List<String> userGameId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getUserGameId() {
        return userGameId;
    }

    public void setUserGameId(List<String> userGameId) {
        this.userGameId = userGameId;
    }
}
