package com.unicom.common.base.callback;

/**
 * Told when a background database write has finished.
 */
public interface DaoProvider {
    void onSuccess();
}
