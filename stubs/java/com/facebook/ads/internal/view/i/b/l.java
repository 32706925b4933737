// Stand-in for the Facebook Audience Network SDK's internal player events (not served by any
// registry): the subscriber to event k.
package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

public abstract class l extends f<k> {
    @Override
    public Class<k> a() {
        return k.class;
    }
}
