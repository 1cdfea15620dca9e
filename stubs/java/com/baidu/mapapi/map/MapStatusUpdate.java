// Stand-in for the Baidu Map SDK's MapStatusUpdate (a map service, not served): a new centre, and a new zoom
// level unless it keeps the current one.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
