/*
 * Turns one network call into a LiveData of Resource for the UI. The constructor emits a loading
 * state and immediately calls the subclass's createCall. It then observes the returned ApiResponse
 * LiveData with the given LifecycleOwner and maps each non-null response to a success or error
 * Resource on the shared result MediatorLiveData. Callers read that stream through asLiveData.
 */
package com.org.AmarUjala.news.src.repository;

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

/**
 * Runs the network call from {@link #createCall()} and exposes its outcome
 * as a {@link Resource} that starts in the loading state.
 * @param <ResultType>
 * @param <RequestType>
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {
    /**
     * The single stream every caller of asLiveData receives; it holds loading first, then one
     * Resource per response value observed.
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    @MainThread
    public NetworkBoundResource(LifecycleOwner lifecycleOwner) {
        result.setValue(Resource.loading(null));
        // createCall runs inside this constructor, so the request starts as soon as the subclass
        // is instantiated, on the main thread.
        fetchFromNetwork(lifecycleOwner);
    }

    @MainThread
    private void setValue(Resource<ResultType> newValue) {
        // Emits only when the new Resource differs from the current one, so observers are not
        // notified twice for an equal value.
        if (!Objects.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    private void fetchFromNetwork(LifecycleOwner lifecycleOwner) {
        result.setValue(Resource.loading(null));

        LiveData<ApiResponse<ResultType>> apiResponse = createCall();

        // Tied to lifecycleOwner: LiveData delivers changes only while the owner is at least
        // STARTED and drops the observer when it is destroyed.
        apiResponse.observe(lifecycleOwner, new Observer<ApiResponse<ResultType>>() {
            @Override
            public void onChanged(ApiResponse<ResultType> response) {
                // The current value of apiResponse is read rather than the callback argument; a
                // null value is ignored and the result stays in loading.
                if (apiResponse.getValue() != null) {
                    if (apiResponse.getValue().isSuccessful()) {
                        result.setValue(Resource.success((apiResponse.getValue()).body));
                    } else {
                        // The error Resource carries the response's errorMessage and its body,
                        // which may be whatever the failed response held.
                        result.setValue(Resource.error(apiResponse.getValue().errorMessage,apiResponse.getValue().body));
                    }
                }
            }
        });
    }

    protected void onFetchFailed() {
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
