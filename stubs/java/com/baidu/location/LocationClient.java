// Plain stand-in for the Baidu Location SDK's LocationClient (a location service these machines lack): it
// reports the place set in the system properties baidu.location.city, .cityCode, .latitude, .longitude and
// .address (by default 厦门市, the city of the server stand-in's data), once per start() or requestLocation(),
// on the main thread: as on a device, where the first fix takes a moment, once the main thread is idle with no
// request of the app (general.http.HttpUtils) waiting for its answer.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored, so no repeated fixes at the scan span, unlike the SDK, which repeats
     * them for a span of 1000 ms or more.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    /** Asks for a location; 0 when one is on its way, 1 before start(). */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    private void report() {
        if (pending) {
            return;
        }
        pending = true;
        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (answersPending()) {
                    return true;
                }
                pending = false;
                if (!started) {
                    return false;
                }
                BDLocation location = new BDLocation(
                        Double.parseDouble(System.getProperty("baidu.location.latitude", "24.4798")),
                        Double.parseDouble(System.getProperty("baidu.location.longitude", "118.0894")),
                        System.getProperty("baidu.location.city", "厦门市"),
                        System.getProperty("baidu.location.cityCode", "194"),
                        System.getProperty("baidu.location.address", "福建省厦门市思明区莲花新城"));
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
                return false;
            }
        });
        main.sendEmptyMessage(0); // a message, after which the idle main thread runs the above
    }

    private static boolean answersPending() {
        try {
            Field inFlight = Class.forName("com.garsano.beenest.general.http.HttpUtils").getDeclaredField("inFlight");
            inFlight.setAccessible(true);
            return !((Map<?, ?>) inFlight.get(null)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
