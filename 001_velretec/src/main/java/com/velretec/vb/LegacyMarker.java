package com.velretec.vb;

/**
 * interface marker for legacy components/classes
 */
@Deprecated
interface LegacyMarker {

}
