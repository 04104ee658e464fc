// Stand-in for the 360 ad SDK's unified load answer.
package com.qihoo.ak.ad.listener;

import com.qihoo.ak.ad.response.UnifiedData;

import java.util.List;

public interface UnifiedAdListener extends AkAdLoadListener<List<UnifiedData>> {
}
