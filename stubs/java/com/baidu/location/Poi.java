// Stand-in for the Baidu Location SDK's Poi (a location service, not served): a place near the location. The
// stand-in's locations list none.
package com.baidu.location;

public class Poi {
    private String id;
    private String name;
    private double rank;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
