// Stand-in for Google Play services' GoogleApiClient: only the handle the Games calls take; it connects to nothing.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
