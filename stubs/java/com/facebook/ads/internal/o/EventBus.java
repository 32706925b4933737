// Stand-in for the Facebook Audience Network SDK's internal event bus (not served by any
// registry): a(...) subscribes, b(...) unsubscribes, post hands an event to each subscriber of
// its type.
package com.facebook.ads.internal.o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventBus {
    private final List<f> subscribers = new ArrayList<>();

    public void a(f... added) {
        subscribers.addAll(Arrays.asList(added));
    }

    public void b(f... removed) {
        subscribers.removeAll(Arrays.asList(removed));
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        for (f subscriber : new ArrayList<>(subscribers)) {
            if (subscriber.a().isInstance(event)) subscriber.a(event);
        }
    }
}
