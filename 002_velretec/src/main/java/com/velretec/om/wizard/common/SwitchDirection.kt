package com.velretec.om.wizard.common

/**
 * Possible switch directions.
 */
enum class SwitchDirection {
    /**
     * Backward / to previous page.
     */
    BACKWARD,
    /**
     * Forward / to next page.
     */
    FORWARD,
}
