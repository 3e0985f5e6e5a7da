package com.velretec.om.wizard.common

/**
 * Result for switching pages. It consist of flag which indicates that process of switching was successful and message which
 * can be presented to user after unsuccessful attempt of switch.
 */
class SwitchResult(val successful: Boolean = true, val message: String = "")
