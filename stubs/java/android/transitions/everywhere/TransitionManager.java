// Stand-in for TransitionManager of Transitions-Everywhere (early package; not served): hands on to
// android.transition.TransitionManager.
package android.transitions.everywhere;

public class TransitionManager {
    public static void go(Scene scene) {
        android.transition.TransitionManager.go(scene.delegate);
    }

    public static void go(Scene scene, Transition transition) {
        android.transition.TransitionManager.go(scene.delegate, transition.delegate);
    }
}
