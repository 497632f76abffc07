/*
 * Value holder for a home button: id, name, images, ButtonType, optional AppAction and an
 * isComingSoon flag defaulting to false.
 */
package com.seldavo.android.repository.home

import com.seldavo.android.libs.constant.ButtonType
import com.seldavo.android.persistence.model.AppAction

class HomeButton(
    val id: String,
    val name: String,
    val imgUrl: String,
    val imgLocal: Int,
    val buttonType: ButtonType,
    val appAction: AppAction?,
    val isComingSoon: Boolean = false,
)
