/*
 * Static, mutable lists that let screens share model data in memory for the life of the process;
 * they start empty and any code can read, fill or reassign them. The wallpaper screen, for one,
 * replaces wallpaperArrayList with the list from its photo request and hands that same list to its
 * grid adapter.
 */
package com.melrizo.weareneymar.SharedData;

import com.melrizo.weareneymar.model.CommentDetails;
import com.melrizo.weareneymar.model.FeedsModel;
import com.melrizo.weareneymar.model.GroupRSS;
import com.melrizo.weareneymar.model.LiveModel;
import com.melrizo.weareneymar.model.MatchDetails;
import com.melrizo.weareneymar.model.Matches;
import com.melrizo.weareneymar.model.SeasonsData;
import com.melrizo.weareneymar.model.StatsDetail;
import com.melrizo.weareneymar.model.Tables;

import java.util.ArrayList;

public class ArrayConstants {

    public static ArrayList<GroupRSS> postDataList = new ArrayList<>();
    public static ArrayList<GroupRSS> postGropDataList = new ArrayList<>();
    public static ArrayList<Matches> matchesArrayList = new ArrayList<>();
    public static ArrayList<Tables> tablesArrayList = new ArrayList<>();
    public static ArrayList<LiveModel> LiveArrayList = new ArrayList<>();
    public static ArrayList<MatchDetails> matchDetailsArrayList = new ArrayList<>();
    public static ArrayList<SeasonsData> seasonsDetailsArrayList = new ArrayList<>();
    public static ArrayList<FeedsModel> feedsArrayList = new ArrayList<>();
    public static ArrayList<CommentDetails> commentsArrayList = new ArrayList<>();
    public static ArrayList<String> twitterTeamNameArrayList = new ArrayList<>();
    public static String[] name = {"artist_one", "artist_two", "artist_three", "artist_four", "artist_five", "artist_six", "artist_six", "artist_six","artist_seven","artist_eight"};

    public static ArrayList<StatsDetail> detailsArrayList = new ArrayList<>();
    /**
     * Reassigned rather than filled by Wallpaper on each successful fetch, so a reference taken
     * earlier keeps pointing to the older list.
     */
    public static ArrayList<StatsDetail> wallpaperArrayList = new ArrayList<>();
    public static ArrayList<StatsDetail> favouriteArrayList = new ArrayList<>();
}
