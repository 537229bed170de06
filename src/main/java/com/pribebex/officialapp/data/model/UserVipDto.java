package com.pribebex.officialapp.data.model;

/**
 * Result of user/queryUserVip, only cached by UseVipCase; no caller reads any of its fields.
 */
public class UserVipDto {
}
