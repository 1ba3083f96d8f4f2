// Stand-in for the ad SDK's banner view: no ad network here, so a loaded banner shows a plain "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The real AdView is a ViewGroup.
 */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(b.b.b.a.a.d_2 request) {
        setText("Ad");
    }
}
