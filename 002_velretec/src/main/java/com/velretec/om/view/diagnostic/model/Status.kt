/*
 * Device states for display; toString swaps underscores for spaces, e.g. DIAGNOSTICS OFF.
 */
package com.velretec.om.view.diagnostic.model

enum class Status {
    OK,
    DISCONNECTED,
    DIAGNOSTICS_OFF,
    BOOT,
    DETACHED,
    ;

    override fun toString(): String = super.toString().replace("_", " ")
}
