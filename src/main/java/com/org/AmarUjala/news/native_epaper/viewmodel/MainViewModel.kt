/*
 * Loads an epaper list for an id and date, shows a progress dialog while the request runs, and
 * publishes the result through LiveData. refresh calls fetchUsers, which shows the dialog and runs
 * getRoms_center on the IO dispatcher. It then switches to Main, where a successful body goes into
 * users; otherwise onError dismisses the dialog. context must be set before refresh, because the
 * dialog is built from it. onCleared cancels the running job.
 */
package com.org.AmarUjala.news.native_epaper.viewmodel

import android.app.ProgressDialog
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.org.AmarUjala.news.native_epaper.model.EpaperList
import com.org.AmarUjala.news.native_epaper.service.EpaperUserService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel: ViewModel() {
    var mProgressDialog: ProgressDialog? = null
    var context: Context? = null
    val userService = EpaperUserService().getUsersService()
    /**
     * Any exception thrown in the request coroutine lands here, and onError then closes the
     * dialog.
     */
    val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        onError("Exception handled: ${throwable.localizedMessage}")
    }

    var job: Job? = null
    val users = MutableLiveData<EpaperList>()
    val usersLoadError = MutableLiveData<String?>()
    val loading = MutableLiveData<Boolean?>()

    fun refresh(epaperId: String, epaperDate: String) {
        fetchUsers(epaperId, epaperDate)
    }

    private fun fetchUsers(epaperId: String, epaperDate: String) {
        mProgressDialog = ProgressDialog(context)
        mProgressDialog!!.setTitle("Please wait")
        mProgressDialog!!.setMessage("Epaper Loading")
        mProgressDialog!!.show()
        loading.value = true

        // This scope is not tied to the ViewModel, so job is kept for onCleared to cancel.
        job = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val response = userService.getRoms_center(epaperId, epaperDate)
            // LiveData values and the dialog are updated on the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                if (response!!.isSuccessful) {
                    mProgressDialog!!.dismiss()
                    this@MainViewModel.users.value = response!!.body()!!
                    usersLoadError.value = null
                    loading.value = false
                } else {
                    onError("Error : ${response.message()} ")
                    mProgressDialog!!.dismiss()
                }
            }
        }
        usersLoadError.value = ""
        loading.value = false
    }

    // An error ends the load: the loading dialog goes.
    private fun onError(message: String) {
        mProgressDialog!!.dismiss()
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

}
