package com.evmevex.qysdk;

/**
 * The days of a month that hold recordings; getDays() has room for every day of a month.
 */
public class QYDaysIndex {
    private int daysnum;
    private int month;
    private int year;
    /**
     * There are 31 slots, all filled by the constructor. daysnum is set apart and not checked
     * against them.
     */
    private final Day[] days = new Day[31];

    public QYDaysIndex() {
        for (int i = 0; i < days.length; i++) {
            this.days[i] = new Day();
        }
    }

    public void setDaysnum(int daysnum) {
        this.daysnum = daysnum;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Returns the array itself; callers fill the Day objects in place.
     */
    public Day[] getDays() {
        return this.days;
    }

    /** One day, as QYView.GetStoreFileIndex asks for it. */
    public static class Day {
        private int day;
        private int month;
        private int year;

        public int getDay() {
            return this.day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getMonth() {
            return this.month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getYear() {
            return this.year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
