// Stand-in for the Facebook Audience Network SDK's internal player events (not served by any
// registry): playback has started.
package com.facebook.ads.internal.view.i.b;

public class k {
}
