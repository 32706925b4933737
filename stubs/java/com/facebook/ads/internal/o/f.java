// Stand-in for the Facebook Audience Network SDK's internal event bus (not served by any
// registry): a subscriber to one type of event.
package com.facebook.ads.internal.o;

public abstract class f<T> {
    public abstract Class<T> a();

    public abstract void a(T event);
}
