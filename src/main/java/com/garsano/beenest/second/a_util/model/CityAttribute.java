/*
 * Holds one city or area entry, serializable, as parsed from the area endpoints. Its String
 * getters return "" whenever the field is null or empty according to StringUtils.isEmpty, so
 * callers never receive null from them. enablePropaganda is a boxed Boolean and can be null.
 */
package com.garsano.beenest.second.a_util.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

/**
 * 城市信息
 */
public class CityAttribute implements Serializable {

    private long id;
    private String name;
    private String cityName;
    private long areaId;
    private String letter;
    private long cityId;
    /**
     * Stays null when the field is absent, and unboxing a null Boolean in a condition throws.
     */
    private Boolean enablePropaganda;
    private String html5Url;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public String getName() {
        // A null or empty name comes back as "", and any other value is returned unchanged.
        return StringUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityName() {
        return StringUtils.isEmpty(cityName) ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getLetter() {
        return StringUtils.isEmpty(letter) ? "" : letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public Boolean getEnablePropaganda() {
        return enablePropaganda;
    }

    public void setEnablePropaganda(Boolean enablePropaganda) {
        this.enablePropaganda = enablePropaganda;
    }

    public String getHtml5Url() {
        return StringUtils.isEmpty(html5Url) ? "" : html5Url;
    }

    public void setHtml5Url(String html5Url) {
        this.html5Url = html5Url;
    }

    @Override
    public String toString() {
        // The output is labelled "Content", leaves out id and name, and prints the raw fields, so
        // missing strings show as null rather than "".
        return "Content{" +
                "areaId=" + areaId +
                ", cityName='" + cityName + '\'' +
                ", letter='" + letter + '\'' +
                ", cityId=" + cityId +
                ", enablePropaganda=" + enablePropaganda +
                ", html5Url='" + html5Url + '\'' +
                '}';
    }
}
