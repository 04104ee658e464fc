// Stand-in for the 360 ad SDK's video player view.
package com.qihoo.ak.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AkMediaView extends FrameLayout {
    public AkMediaView(Context context) {
        super(context);
    }
}
