/*
 * Turns epoch-millisecond timestamps given as strings into display text: a relative "N Units Ago"
 * phrase, a 12-hour clock time, or a status that switches to a calendar date after a day.
 * getTimeFormatInstance hands out one shared instance, created on the first call. The instance
 * keeps no state, so the methods do not depend on each other. getUpdateSince and getTimeStatus
 * keep only the digits of their input before parsing, while getEventDetailTime parses the string
 * as given.
 */
package com.melrizo.weareneymar.adapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatInfo {

	private static TimeFormatInfo timeFormatInfo;
	private TimeFormatInfo(){
		
	}
	
	public static TimeFormatInfo getTimeFormatInstance()
	{
		if(timeFormatInfo==null)
		{
			timeFormatInfo=new TimeFormatInfo();	
		}
		return timeFormatInfo;
	}
	
	
	public String getUpdateSince(String time) {
		String updatedSince = "";
		// Only digits are kept, so "/Date(1500)/" becomes "1500". A minus sign is dropped as well,
		// and input with no digits makes Long.parseLong throw NumberFormatException.
		for (int i = 0; i < time.length(); i++) {
			if (Character.isDigit(time.charAt(i))) {
				updatedSince = updatedSince + time.charAt(i);
			}
		}
		
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		System.out.println("current: "+c.getTime());
		TimeZone z = c.getTimeZone();
		int offset = z.getRawOffset();
		if(z.inDaylightTime(new Date())){
		  offset = offset + z.getDSTSavings();
		}
		long l1 = Long.parseLong(updatedSince);
		Date current = new Date();
		Date date2 = new Date(l1);
		Calendar c1 = Calendar.getInstance();	     
		c1.setTime(current);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		// Difference in milliseconds
		long timeDiff = current.getTime() - date2.getTime();

		// Each unit is the remainder left after the larger units, and only days is a running
		// total. A difference of 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
		long secAgo = (timeDiff / 1000) % 60;
		long minAgo = ((timeDiff / (60 * 1000)) % 60);
		long hrAgo = ((timeDiff / (60 * 60 * 1000)) % 24);
		long daysAgo = (timeDiff / (24 * 60 * 60 * 1000));
		int weeksAgo = (int) (daysAgo / 7);
		// Months and years count whole calendar months: the day of the month must come round
		// again, so Nov 30 against Dec 1, or Dec 31 against Jan 1 of the next year, is no month.
		int monthsAgo = (c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)) * 12 + c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH)
				- (c1.get(Calendar.DAY_OF_MONTH) < c2.get(Calendar.DAY_OF_MONTH) ? 1 : 0);
		// From the 15th of January to the 10th of March of one year gives 2 - 1 = 1 month; years
		// are whole blocks of twelve such months.
		int yearsAgo = monthsAgo / 12;

		// The largest non-zero unit wins, so the 90061000 ms case reads "1 Day Ago". A future
		// timestamp leaves every unit zero or negative and ends in "Just Now".
		if (yearsAgo > 0) {
			if (yearsAgo == 1)
				updatedSince = "1 Year Ago";
			else
				updatedSince = yearsAgo + " Years Ago";
		} else if (monthsAgo > 0) {
			if (monthsAgo == 1)
				updatedSince = "1 Month Ago";
			else
				updatedSince = monthsAgo + " Months Ago";
		} else if (weeksAgo > 0) {
			if (weeksAgo == 1)
				updatedSince = "1 Week Ago";
			else
				updatedSince = weeksAgo + " Weeks Ago";
		} else if (daysAgo > 0) {
			if (daysAgo == 1)
				updatedSince = "1 Day Ago";
			else
				updatedSince = daysAgo + " Days Ago";
		} else if (hrAgo > 0) {
			if (hrAgo == 1)
				updatedSince = "1 Hour Ago";
			else
				updatedSince = hrAgo + " Hours Ago";
		} else if (minAgo > 0) {
			if (minAgo == 1)
				updatedSince = "1 Minute Ago";
			else
				updatedSince = minAgo + " Minutes Ago";
		} else if (secAgo > 0) {
			if (secAgo == 1)
				updatedSince = "1 Second Ago";
			else
				updatedSince = secAgo + " Seconds Ago";
		} else
			updatedSince = "Just Now";

		return updatedSince;

	}

	public String getEventDetailTime(String time) {

		// create object of SimpleDateFormat and pass the desired date format.
		DateFormat formatter = new SimpleDateFormat("hh:mm aa");
		// No digit stripping happens here, so any non-digit besides a leading sign throws. The
		// output is the hour and minute in the default time zone with an AM/PM marker, for example
		// 01:05 PM for 13:05.
		long milliSeconds = Long.parseLong(time);
		System.out.println(milliSeconds);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		System.out.println(formatter.format(calendar.getTime()));
		return formatter.format(calendar.getTime());
	}

	public String getTimeStatus(String time) {
		String updatedSince = "";
		for (int i = 0; i < time.length(); i++) {
			if (Character.isDigit(time.charAt(i))) {
				updatedSince = updatedSince + time.charAt(i);
			}
		}
		
		long l1=Long.parseLong(updatedSince);
		Date current = new Date();
		Date date2 = new Date(l1);
		Calendar c1 = Calendar.getInstance();
		c1.setTime(current);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		// Difference in milliseconds
		long timeDiff = current.getTime() - date2.getTime();

		long secAgo = (timeDiff / 1000) % 60;
		long minAgo = ((timeDiff / (60 * 1000)) % 60);
		long hrAgo = ((timeDiff / (60 * 60 * 1000)) % 24);
		long daysAgo = (timeDiff / (24 * 60 * 60 * 1000));
		int weeksAgo = (int) (daysAgo / 7);
		int monthsAgo = c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH);
		int yearsAgo = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);

		// A difference of a day or more shows date2 as an absolute month, day and year. Under a
		// day, the hour and minute remainders pick the phrase. Anything under a minute, or in the
		// future, gives "Just Now".
		if (daysAgo > 0) {
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
			String formattedDate = formatter.format(date2);
			updatedSince = formattedDate;
		} else if (hrAgo > 0) {
			if (hrAgo == 1)
				updatedSince = "1 Hour Ago";
			else
				updatedSince = hrAgo + " Hours Ago";
		} else if (minAgo > 0) {
			if (minAgo == 1)
				updatedSince = "1 Minute Ago";
			else
				updatedSince = minAgo + " Minutes Ago";
		} else if (secAgo > 0)
			updatedSince = "Just Now";
		else
			updatedSince = "Just Now";

		return updatedSince;

	}
}
