// Stand-in for Scene of Transitions-Everywhere (early package; not served): hands on to android.transition.Scene.
package android.transitions.everywhere;

import android.content.Context;
import android.view.ViewGroup;

public class Scene {
    final android.transition.Scene delegate;

    private Scene(android.transition.Scene delegate) {
        this.delegate = delegate;
    }

    public static Scene getSceneForLayout(ViewGroup sceneRoot, int layoutId, Context context) {
        return new Scene(android.transition.Scene.getSceneForLayout(sceneRoot, layoutId, context));
    }

    public ViewGroup getSceneRoot() {
        return delegate.getSceneRoot();
    }
}
