/*
 * Callback interface that reports two int step counts: a general one and a run one.
 */
package com.weltario.bianpao.utils;

public interface OnStepCounterListener {
    void onChangeStepCounter(int count);
    void onChangeRunStepCounter(int count);
}
