// Play services stand-in (no registry serves it): SafeParcelWriter under its short name.
package com.google.android.gms.common.internal.safeparcel;

public class b extends SafeParcelWriter {
}
