// Stand-in for the 360 ad SDK's unified ad root view.
package com.qihoo.ak.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AkRootView extends FrameLayout {
    public AkRootView(Context context) {
        super(context);
    }
}
