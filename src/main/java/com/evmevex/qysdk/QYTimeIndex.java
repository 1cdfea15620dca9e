/*
 * Lists the recorded stretches of one day as TimeBucket start and end pairs. The list lives as
 * long as the object, with a count, a type and a version kept beside it.
 */
package com.evmevex.qysdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded stretches of one day.
 */
public class QYTimeIndex {
    /**
     * num is set separately and is not tied to times.size().
     */
    private int num;
    private int type;
    private int version;
    private final List<TimeBucket> times = new ArrayList<TimeBucket>();

    public void setNum(int num) {
        this.num = num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns the live list, so a filler adds buckets through it.
     */
    public List<TimeBucket> getTimes() {
        return this.times;
    }

    /** One recorded stretch, from start to end. */
    public static class TimeBucket {
        private long start;
        private long end;

        public void setStart(long start) {
            this.start = start;
        }

        public void setEnd(long end) {
            this.end = end;
        }
    }
}
