// Stand-in for the Facebook Audience Network SDK's internal player events (not served by any
// registry): the subscriber to event i.
package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

public abstract class j extends f<i> {
    @Override
    public Class<i> a() {
        return i.class;
    }
}
