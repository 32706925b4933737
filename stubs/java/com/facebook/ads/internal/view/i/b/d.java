// Stand-in for the Facebook Audience Network SDK's internal player events (not served by any
// registry): the subscriber to event c.
package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

public abstract class d extends f<c> {
    @Override
    public Class<c> a() {
        return c.class;
    }
}
