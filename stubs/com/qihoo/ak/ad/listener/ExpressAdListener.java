// Stand-in for the 360 ad SDK's express load answer.
package com.qihoo.ak.ad.listener;

import com.qihoo.ak.ad.response.ExpressData;

import java.util.List;

public interface ExpressAdListener extends AkAdLoadListener<List<ExpressData>> {
}
