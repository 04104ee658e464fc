// Stand-in for the mediation host's unified ad video container.
package com.ak.torch.core.services.adplaforms.view;

import android.view.ViewGroup;

public interface ITorchMediaView {
    ViewGroup getView();
}
