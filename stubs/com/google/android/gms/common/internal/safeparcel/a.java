// Play services stand-in (no registry serves it): SafeParcelReader under its short name.
package com.google.android.gms.common.internal.safeparcel;

/** Inherits every reader method and the failure type a.a. */
public class a extends SafeParcelReader {
}
