package com.pribebex.officialapp.domain.model.request;

/**
 * Body of the game list call (match/gameList). No caller sets any field, so it goes out as {}.
 */
public class GamesRequest {
}
