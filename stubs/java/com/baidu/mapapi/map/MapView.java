// Plain stand-in for the Baidu Map SDK's MapView (a map service these machines lack): a plain grey area with
// the word 地图, on which each marker's icon stands at its place relative to the centre (a simple Mercator
// scale of the zoom level).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#E5E3DF"));
        TextView label = new TextView(context);
        label.setText("地图");
        label.setTextColor(Color.parseColor("#888888"));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.mapClickListener != null) {
                    map.mapClickListener.onMapClick(map.target);
                }
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Pixels per degree at this zoom level: the world is 256 * 2^zoom pixels wide.
        double scale = 256 * Math.pow(2, map.zoom) / 360;
        for (Marker marker : map.markers) {
            View v = marker.view;
            if (marker.position == null) {
                continue;
            }
            int x = (int) (getWidth() / 2 + (marker.position.longitude - map.target.longitude) * scale);
            // Latitude scales linearly here, as longitude does; a Mercator map stretches it toward
            // the poles, so distant markers sit off.
            int y = (int) (getHeight() / 2 - (marker.position.latitude - map.target.latitude) * scale);
            v.layout(x - v.getMeasuredWidth() / 2, y - v.getMeasuredHeight(), x + v.getMeasuredWidth() / 2, y);
        }
    }
}
