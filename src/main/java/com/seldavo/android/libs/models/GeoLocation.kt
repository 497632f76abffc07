/*
 * Holds optional latitude, longitude and Android Address; any may be null.
 */
package com.seldavo.android.libs.models

import android.location.Address

data class GeoLocation(val lat: Double?, val lng: Double?, val address: Address?)
