// Stand-in for the Facebook Audience Network SDK's internal video player (not served by any
// registry): it renders nothing; it holds a duration and a position that whoever drives it moves,
// and the event bus that its plug-ins subscribe to.
package com.facebook.ads.internal.view.i;

import com.facebook.ads.internal.o.EventBus;

public class a_2 {
    private final EventBus eventBus = new EventBus();
    private final int duration;
    private int position;

    public a_2(int duration) {
        this.duration = duration;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPositionInMillis() {
        return position;
    }

    public EventBus getEventBus() {
        return eventBus;
    }
}
