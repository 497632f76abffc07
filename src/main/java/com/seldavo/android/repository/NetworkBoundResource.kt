/*
 * Abstract base whose construction publishes a loading DataState on result, then starts a
 * coroutine on the IO dispatcher that switches to the main dispatcher.
 */
package com.seldavo.android.repository

import androidx.lifecycle.MediatorLiveData
import com.seldavo.android.libs.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class NetworkBoundResource<ResponseObject, ViewStateType> {


    val result = MediatorLiveData<DataState<ViewStateType>>()

    init {
        // Assigned through value, so instances must be built on the main thread.
        result.value = DataState.loading(true)

        GlobalScope.launch(Dispatchers.IO) {

            withContext(Dispatchers.Main) {

            }
        }
    }


}
