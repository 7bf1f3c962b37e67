/*
 * Callback pair: an implementation is told onConfirm or onCancel, neither carrying arguments nor
 * returning a result.
 */
package com.valdano.veldevia.common.util;

public interface ActionListener {
    void onConfirm();

    void onCancel();
}
