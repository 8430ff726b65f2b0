/*
 * Holds one drama episode: its number and part, title, video id, position, version and the drama
 * it belongs to. The full constructor also parses the drama's publish text into a
 * GregorianCalendar and keeps the raw text beside it. Episodes sort through getOrder, which folds
 * number and part into one integer. getDisplayName builds a label from the same two fields and
 * falls back to the title.
 */
package com.altevel.humdramasonline.episodes;

import java.util.GregorianCalendar;

/**
 * Raw Comparable: compareTo casts its argument, so comparing with anything but an Episode throws
 * ClassCastException.
 */
public class Episode implements Comparable {
    private int number;
    private int part;
    private int position;
    private String title;
    private String videoId;
    private String videoPublishedAt;
    private String dramaId;
    private String dramaName;
    private int version;
    private GregorianCalendar dramaPublishedAt;
    private String dramaPublishedAtText;
    private int watchProgress;

    /**
     * Leaves every field at its default, 0 or null, so getDisplayName returns the null title.
     */
    public Episode() {
    }

    public Episode(int number, int part, String title, String videoId, int position,
                   int version, String videoPublishedAt, String dramaId, String dramaName,
                   String dramaPublishedAt) {

        this.number = number;
        this.part = part;

        this.title = title;
        this.videoId = videoId;
        this.position = position;
        this.version = version;

        this.videoPublishedAt = videoPublishedAt;
        this.dramaId = dramaId;
        this.dramaName = dramaName;
        this.dramaPublishedAtText = dramaPublishedAt;

        // dramaPublishedAt must be date, "T", time, using "-" and ":" separators; a null, a missing
        // piece or a non-number throws. Seconds keep only the digits before the first ".", so
        // "09.500" gives 9.
        String[] dateTime = dramaPublishedAt.split( "T" );
        String date = dateTime[0];
        String[] dateParts = date.split( "-" );

        String time = dateTime[1];
        String[] timeParts = time.split( ":" );

        int year = Integer.parseInt( dateParts[0] );
        // Calendar months count from 0.
        int month = Integer.parseInt( dateParts[1] ) - 1;
        int day = Integer.parseInt( dateParts[2] );

        int hour = Integer.parseInt( timeParts[0] );
        int minute = Integer.parseInt( timeParts[1] );
        // split takes a regex, so the dot must be escaped; a bare "." would match every character.
        String[] secParts = timeParts[2].split( "\\." );

        int second = Integer.parseInt( secParts[0] );
        // The calendar is built in the device's default time zone.
        this.dramaPublishedAt = new GregorianCalendar( year, month, day, hour, minute, second );
    }

    public int getNumber() {
        return number;
    }

    /**
     * Negative when this episode sorts first: orders 122 and 130 give -8.
     */
    public int compareEpisodes(Episode e) {
        return this.getOrder() - e.getOrder();
    }

    /**
     * Number weighted by 10 plus part: episode 12 gives 120 and its part 2 gives 122, so parts
     * follow their episode. This holds only while part stays between 0 and 9.
     */
    public int getOrder() {
        return number * 10 + part;
    }

    public int getPart() {
        return part;
    }

    @Override
    public int compareTo(Object o) {
        return this.compareEpisodes( (Episode) o);
    }

    /**
     * Number 10000 is checked first and gives "Last Episode". Otherwise 5 with part 0 gives
     * "Episode 5", 5 with part 2 gives "Episode 5 - Part2", and a number of 0 or less falls back
     * to the title.
     */
    public String getDisplayName() {
        if( this.number == 10000 ) {
            return "Last Episode";
        } else if( this.number > 0 && this.part == 0 ) {
            return "Episode " + this.number;
        } else if( this.number > 0 && this.part > 0 ) {
            return "Episode " + this.number + " - Part" + this.part;

        } else {
            return this.title;
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public String getDramaName() {
        return dramaName;
    }

    public int getWatchProgress() {
        return watchProgress;
    }
}
