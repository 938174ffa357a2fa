/*
 * Formats the current time as a digit-only timestamp string.
 */
package com.cydemex.changer.faceapp.transformations.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {
    public static String getCurrentTimestamp(){
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // output uses the default time zone, with the year printed in full and then two digits
        // each for month, day, hour, minute and second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyMMddHHmmss");
        return simpleDateFormat.format(new Date());
    }
}
