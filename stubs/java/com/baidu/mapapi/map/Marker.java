// Stand-in for the Baidu Map SDK's Marker (a map service, not served): a marker on the map, shown by MapView
// as its icon, with the caller's extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    final LatLng position;
    final ImageView view;
    private Bundle extraInfo;

    Marker(LatLng position, ImageView view) {
        this.position = position;
        this.view = view;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
