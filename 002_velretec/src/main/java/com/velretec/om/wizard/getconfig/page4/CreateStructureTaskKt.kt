/*
 * Declares an empty top-level main function; running it does nothing.
 */
package com.velretec.om.wizard.getconfig.page4

fun main() {
}
