// Stand-in for the Facebook Audience Network SDK's internal player events (not served by any
// registry): the subscriber to event o.
package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

public abstract class p extends f<o> {
    @Override
    public Class<o> a() {
        return o.class;
    }
}
