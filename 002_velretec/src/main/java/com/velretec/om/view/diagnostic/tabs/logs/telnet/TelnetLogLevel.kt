/*
 * Pairs each level with an integer code, rising from OFF at 0 to DEBUG at 4.
 */
package com.velretec.om.view.diagnostic.tabs.logs.telnet

enum class TelnetLogLevel(val value: Int) {
    OFF(0),
    ERROR(1),
    WARNING(2),
    INFO(3),
    DEBUG(4)
}
