// Stand-in for the mediation host's own video container for unified ads (com.ak.torch.core...view).
package com.ak.torch.core.services.adplaforms.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TorchMediaView extends FrameLayout implements ITorchMediaView {
    public TorchMediaView(Context context) {
        super(context);
    }

    @Override
    public ViewGroup getView() {
        return this;
    }
}
