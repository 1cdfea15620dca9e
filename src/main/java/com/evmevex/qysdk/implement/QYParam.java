/*
 * Typed name-to-value bag with separate maps for long, int and String values. A name set through
 * one type is not visible to another type's getter. Getters return 0 or an empty string when the
 * name is absent.
 */
package com.evmevex.qysdk.implement;

import java.util.HashMap;

public class QYParam {
    // 构造函数
    public QYParam() {
        try {
            // init must run before any setter, because the maps start out null; calling init again
            // discards every stored value.
            this.init();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private HashMap<String, Long> mapLong;
    private HashMap<String, Integer> mapInt;
    private HashMap<String, String> mapString;


    public void init() {
            mapLong = new HashMap<String, Long>();
            mapInt = new HashMap<String, Integer>();
            mapString = new HashMap<String, String>();
    }
    public void setString(String name, String value) {
        this.mapString.put(name, value);
    }
    public String getString(String name) {
        // containsKey is checked rather than testing for null, so a name stored with a null value
        // returns null instead of the empty default.
        if (this.mapString.containsKey(name)) {
            return this.mapString.get(name);
        }

        return "";
    }
    public void setInt(String name, int value) {

        this.mapInt.put(name, value);
    }
    public int getInt(String name) {
        if (this.mapInt.containsKey(name)) {
            return this.mapInt.get(name);
        }

        return 0;
    }
    public void setLong(String name, long value) {
        this.mapLong.put(name, value);
    }
    public long getLong(String name) {
        if (this.mapLong.containsKey(name)) {
            return this.mapLong.get(name);
        }

        return 0;
    }


}
