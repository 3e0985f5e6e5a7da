/*
 * Lists the device models that take part in fallback matching, each as a hardware and firmware
 * type pair. PoolIndex turns these pairs into pool keys.
 */
package com.velretec.om.inactivepool;

enum ModelType {
    //@formatter:off
    TOUCH_PANEL_X4_PLUS(9, 9), TOUCH_PANEL_X8_PLUS(9, 8),
    TOUCH_PANEL_X4_1_0(3, 1), TOUCH_PANEL_X4_2_0(28, 2),
    TOUCH_PANEL_X8_1_0(3, 2), TOUCH_PANEL_X8_2_0(27, 2),
    CLUZ_1_0(0, 3), CLUZ_1_0_UPGRADED(0, 4),
    CLUZ_2_0(19, 3);
    //@formatter:on

    final long hwType;
    final long fwType;

    ModelType(long hwType, long fwType) {
        this.hwType = hwType;
        this.fwType = fwType;
    }

    public long getHwType() {
        return hwType;
    }

    public long getFwType() {
        return fwType;
    }
}
