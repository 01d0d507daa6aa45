/*
 * Callback-style scale access: each method returns nothing and reports its result or fault through
 * the callback it is given.
 */
package ru.vallera.pos.scale;

import ru.vallera.pos.FaultCallback;
import ru.vallera.pos.GetExecutor;
import ru.vallera.pos.VoidCallback;

public interface ScaleAsync {
    void start(ScaleAsync.SVoidCallback callback);

    void stop(ScaleAsync.SVoidCallback callback);

    void getWeight(ScaleAsync.GetWeight callback);
    
    void moduleCheckState(ScaleAsync.ModuleCheckState callback);

    static interface SVoidCallback extends VoidCallback, FaultCallback {
    }

    static interface GetWeight extends FaultCallback {
        void onSuccess(int weight);
    }
    
    /**
     * Unlike GetWeight, this callback does not extend FaultCallback.
     */
    static interface ModuleCheckState extends GetExecutor {
        void onSuccess(boolean result);
    }
}
