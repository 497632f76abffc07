/*
 * Holds an error flag and its message, both fixed at construction.
 */
package com.seldavo.android.libs.kt

class Field(val hasError: Boolean, val errorMessage: String)
