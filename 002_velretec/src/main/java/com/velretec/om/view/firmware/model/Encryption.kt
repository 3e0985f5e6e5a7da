/*
 * Holds a key and an IV as two reassignable byte arrays.
 */
package com.velretec.om.view.firmware.model

class Encryption(
    var keyBytes: ByteArray,
    var ivBytes: ByteArray
)
