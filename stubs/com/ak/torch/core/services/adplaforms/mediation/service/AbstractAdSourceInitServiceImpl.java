// Stand-in for the mediation host's ad source base: the host keeps each ad source it is given, by id,
// and initialises it once with the app id and key given.
package com.ak.torch.core.services.adplaforms.mediation.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.services.adplaforms.adsource.AdSourceInitService;

public abstract class AbstractAdSourceInitServiceImpl implements AdSourceInitService {
    private static final SparseArray<AbstractAdSourceInitServiceImpl> SOURCES = new SparseArray<>();
    private Context context;
    private String appId;
    private String appKey;
    private volatile boolean initialised;

    /** Host call: gives the host this ad source with its app id and key (replaces one with the same id). */
    public final void register(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        synchronized (SOURCES) {
            SOURCES.put(getAdSourceId(), this);
        }
    }

    static AbstractAdSourceInitServiceImpl get(int adSourceId) {
        synchronized (SOURCES) {
            return SOURCES.get(adSourceId);
        }
    }

    boolean isInitialised() {
        return initialised;
    }

    /** Sets the source up (debug when the app is debuggable) unless it is not integrated or has no app id or key. */
    void init() {
        if (!isIntegrated() || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            AkLogUtils.debug(getAdSourceName() + ": not integrated or no app id/key, not initialised");
            return;
        }
        boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        onAdSourceInit(context, appId, appKey, debug, () -> initialised = true);
    }

    protected abstract void onAdSourceInit(Context context, String appId, String appKey,
                                           boolean isDebug, AdSourceInitService.InitCallback initCallback);

    /** The class named, or null (logging message) when it is not on the class path. */
    protected final Class<?> getClass(String className, String message) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            AkLogUtils.debug(message);
            return null;
        }
    }
}
