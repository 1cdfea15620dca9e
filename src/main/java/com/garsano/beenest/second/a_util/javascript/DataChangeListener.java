package com.garsano.beenest.second.a_util.javascript;

/**
 * Receives page events from AndroidToastForJs; onBankTypeChange is always delivered on the UI
 * thread.
 */
public interface DataChangeListener {
    /**
     * 对公银行选择后会调用此方法
     * @param bankType 选择后的银行类型
     */
    void onBankTypeChange(int bankType);
}
