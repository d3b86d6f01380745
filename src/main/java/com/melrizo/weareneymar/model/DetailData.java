/*
 * Holds a Success string, a StatsDetail list under Data and a Message string.
 */
package com.melrizo.weareneymar.model;

import java.util.ArrayList;

public class DetailData {
    public String Success;

    public ArrayList<StatsDetail> Data;

    public String Message;
}
