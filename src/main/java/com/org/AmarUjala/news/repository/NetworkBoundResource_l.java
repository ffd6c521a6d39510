/*
 * Turns a single network request into a LiveData of Resource. The constructor publishes a loading
 * state and at once calls the subclass's createCall. It then observes the returned LiveData under
 * the given LifecycleOwner and maps each non-null ApiResponse to a success or error Resource in
 * result, which asLiveData exposes.
 */
package com.org.AmarUjala.news.repository;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.org.AmarUjala.news.src.api.ApiResponse;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.utils.Objects;

public abstract class NetworkBoundResource_l<ResultType, RequestType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    @MainThread
    public NetworkBoundResource_l(LifecycleOwner lifecycleOwner) {
        result.setValue(Resource.loading(null));
        fetchFromNetwork(lifecycleOwner);
    }

    @MainThread
    private void setValue(Resource<ResultType> newValue) {
        if (!Objects.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    private void fetchFromNetwork(LifecycleOwner lifecycleOwner) {
        result.setValue(Resource.loading(null));
        LiveData<ApiResponse<ResultType>> apiResponse = createCall();
        // Observation is bound to lifecycleOwner, so updates arrive only while the owner is at
        // least started, and the observer is removed once the owner is destroyed.
        apiResponse.observe(lifecycleOwner, new Observer<ApiResponse<ResultType>>() {
            @Override
            public void onChanged(ApiResponse<ResultType> responseTypeApiResponse) {
                // A null value is ignored, which leaves result at loading. An unsuccessful
                // response still passes its body along with the error message.
                if (apiResponse.getValue() != null) {
                    if (apiResponse.getValue().isSuccessful()) {
                        result.setValue(Resource.success(apiResponse.getValue().body));
                    } else {
                        result.setValue(Resource.error(apiResponse.getValue().errorMessage, apiResponse.getValue().body));
                    }
                }
            }
        });
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    @WorkerThread
    protected RequestType processResponse(ApiResponse<RequestType> response) {
        return response.body;
    }

    @MainThread
    @NonNull
    protected abstract LiveData<ApiResponse<ResultType>> createCall();
}
