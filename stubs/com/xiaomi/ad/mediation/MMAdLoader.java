/*
 * The ad SDK stand-in's common loader: one per ad position. A load is answered on the main thread
 * with a no-fill error when the setting mimo.nofill lists the kind of ad, else with the ad.
 */
package com.xiaomi.ad.mediation;

import com.xiaomi.ad.mediation.internal.Placeholder;

import java.util.function.Consumer;

public abstract class MMAdLoader {
    protected final String positionId;

    protected MMAdLoader(String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
        android.util.Log.d("MMAdLoader", getClass().getSimpleName() + " created for " + positionId);
    }

    protected void answer(String kind, Runnable onFill, Consumer<MMAdError> onError) {
        Placeholder.post(() -> {
            if (Placeholder.listed("mimo.nofill", kind)) {
                onError.accept(new MMAdError(MMAdError.NO_FILL, "no fill for " + kind + " " + positionId));
            } else {
                onFill.run();
            }
        }, 0);
    }
}
