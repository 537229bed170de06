/*
 * Request body holding one match id string, set and read through plain accessors.
 */
package com.pribebex.officialapp.domain.model.request;

public class MatchIdRequest {
    String matchId;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
