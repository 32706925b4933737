// Stand-in for the Facebook Audience Network SDK (not served by any registry): a plug-in that a
// video player attaches with a(player) and detaches with b(player).
package com.facebook.ads.internal.view.i.a;

import com.facebook.ads.internal.view.i.a_2;

public interface b {
    void a(a_2 player);

    void b(a_2 player);
}
