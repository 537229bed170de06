package com.pribebex.officialapp.data.model;

/**
 * Item of the game list (match/gameList). No caller reads any of its fields.
 */
public class GameDto {
}
