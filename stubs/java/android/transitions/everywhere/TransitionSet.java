// Stand-in for TransitionSet of Transitions-Everywhere (early package; not served): hands on to
// android.transition.TransitionSet.
package android.transitions.everywhere;

public class TransitionSet extends Transition {
    public static final int ORDERING_SEQUENTIAL = android.transition.TransitionSet.ORDERING_SEQUENTIAL;

    public TransitionSet() {
        super(new android.transition.TransitionSet());
    }

    public TransitionSet addTransition(Transition transition) {
        ((android.transition.TransitionSet) delegate).addTransition(transition.delegate);
        return this;
    }

    public TransitionSet setOrdering(int ordering) {
        ((android.transition.TransitionSet) delegate).setOrdering(ordering);
        return this;
    }
}
