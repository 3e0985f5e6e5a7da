/*
 * Base of the diagnostic display models, holding their shared placeholder for unknown values.
 */
package com.velretec.om.view.diagnostic.model

open class DiagnosticGui {
    companion object {
        const val NOT_AVAILABLE = "N/A"
    }
}
