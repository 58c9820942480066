/*
 * Selected start time: one TimeEntity holding a day offset, an hour and a minute, all settable.
 */
package com.valsalin.hoocharge.entity;

public class SelectTimeEntity {
    private TimeEntity startTime;

    public TimeEntity getStartTime() {
        return startTime;
    }

    public void setStartTime(TimeEntity startTime) {
        this.startTime = startTime;
    }

    /**
     * day: 0 today, 1 tomorrow.
     */
    public static class TimeEntity {
        /**
         * Primitive ints default to 0, so an unset TimeEntity reads as today at 00:00; nothing
         * here checks the ranges of hour or minute.
         */
        private int day;
        private int hour;
        private int minute;

        public int getDay() {
            return day;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }
    }
}
