/*
 * Parse target for the city, province and sub-area replies in CommonApi. Its content list starts
 * empty rather than null.
 */
package com.garsano.beenest.second.a_util.model;

import com.garsano.beenest.general.base.EntityBase;

import java.util.ArrayList;
import java.util.List;

public class EntityListCity extends EntityBase {

    private List<CityAttribute> content = new ArrayList<>();

    public List<CityAttribute> getContent() {
        return content;
    }

    public void setContent(List<CityAttribute> content) {
        this.content = content;
    }
}
