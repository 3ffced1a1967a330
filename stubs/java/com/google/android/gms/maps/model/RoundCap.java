/*
 * Stand-in for the Maps SDK's RoundCap (play-services-maps): a rounded line end.
 */
package com.google.android.gms.maps.model;

/** A round cap at a line's end. */
public final class RoundCap {
}
