// Stand-in for the DirectTap icon strip: a plain view that shows no ads.
package com.directtap;

import android.content.Context;
import android.view.View;

public class DirectTapIcon extends View {
    public DirectTapIcon(Context context) {
        super(context);
    }
}
