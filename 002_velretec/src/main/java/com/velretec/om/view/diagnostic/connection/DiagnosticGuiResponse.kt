/*
 * Carries a serial number, its CluDiagnosticGui, and an optional exception.
 */
package com.velretec.om.view.diagnostic.connection

import com.velretec.om.view.diagnostic.model.CluDiagnosticGui

/**
 * JvmOverloads gives Java callers a two-argument constructor that leaves exception null.
 */
class DiagnosticGuiResponse @JvmOverloads constructor(
        val serialNumber: Long,
        val cluDiagnosticGui: CluDiagnosticGui,
        val exception: Exception? = null
)
