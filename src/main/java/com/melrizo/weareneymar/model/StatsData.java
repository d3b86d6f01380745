/*
 * Same Success, Data and Message shape as DetailData, but Data lists SatetsModel rows.
 */
package com.melrizo.weareneymar.model;

import java.util.ArrayList;

public class StatsData {
    public String Success;
    public ArrayList<SatetsModel> Data;
    public String Message;
}
