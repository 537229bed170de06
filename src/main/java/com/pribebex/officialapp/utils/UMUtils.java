/*
 * Static, publicly mutable string lists and one boolean flag, grouped by the screen sections their
 * comments name. Every caller shares the same instances for the life of the process, with no
 * synchronization.
 */
package com.pribebex.officialapp.utils;

import java.util.ArrayList;
import java.util.List;

public class UMUtils {
    //头条
    public static List<String>  matchBannerUV = new ArrayList<>();
    //头条
    public static List<String>  matchNewsUV = new ArrayList<>();
    //发现更多
    public static boolean newButtonFlag = false;
    //最近赛事
    public static List<String>  recentMatchUV = new ArrayList<>();
    //报名
    public static List<String>  enrollBannerUV = new ArrayList<>();
    public static List<String>  enrollItemUV = new ArrayList<>();
    //玩TV
    public static List<String>  videoUV = new ArrayList<>();
}
