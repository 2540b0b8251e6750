// Stand-in for AndroidX Lifecycle runtime's LifecycleRegistry (androidx.lifecycle), used by the activity and fragment stand-ins.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    /**
     * Holds the owner strongly, unlike AndroidX, which keeps a weak reference to it.
     */
    private final LifecycleOwner mOwner;
    private final Map<LifecycleObserver, ObserverWithState> mObservers = new LinkedHashMap<>();
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) { mOwner = owner; }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (mObservers.containsKey(observer)) return;
        ObserverWithState o = new ObserverWithState(observer, mState == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        mObservers.put(observer, o);
        o.moveTo(mState, mOwner);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) { mObservers.remove(observer); }

    @Override
    public State getCurrentState() { return mState; }

    public int getObserverCount() { return mObservers.size(); }

    public void handleLifecycleEvent(Event event) { setCurrentState(event.getTargetState()); }

    public void markState(State state) { setCurrentState(state); }

    /**
     * No main-thread check is made here; AndroidX throws when the observer methods and state
     * changes are called off the main thread.
     */
    public void setCurrentState(State state) {
        if (mState == state) return;
        mState = state;
        for (ObserverWithState o : mObservers.values().toArray(new ObserverWithState[0]))
            if (mObservers.containsValue(o)) o.moveTo(state, mOwner);
    }

    private static final class ObserverWithState {
        final LifecycleEventObserver mObserver;
        State mState;
        ObserverWithState(LifecycleObserver observer, State initial) {
            mObserver = Lifecycling.lifecycleEventObserver(observer);
            mState = initial;
        }
        void moveTo(State target, LifecycleOwner owner) {
            while (mState.compareTo(target) < 0) {
                Event e = Event.upFrom(mState);
                if (e == null) break;
                mState = e.getTargetState();
                mObserver.onStateChanged(owner, e);
            }
            while (mState.compareTo(target) > 0) {
                Event e = Event.downFrom(mState);
                if (e == null) break;
                mState = e.getTargetState();
                mObserver.onStateChanged(owner, e);
            }
        }
    }
}
