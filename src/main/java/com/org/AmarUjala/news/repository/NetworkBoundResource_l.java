package com.org.AmarUjala.news.repository;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.org.AmarUjala.news.api.ApiResponse_l;
import com.org.AmarUjala.news.api.Resource_l;
import com.org.AmarUjala.news.utils_l.Objects_l;

/**
 * This wraps a single network request as LiveData. The request starts in the constructor, so the
 * caller receives loading first and then exactly the success or error value that each response
 * produces.
 */
public abstract class NetworkBoundResource_l<ResultType, RequestType> {

    private final MediatorLiveData<Resource_l<ResultType>> result = new MediatorLiveData<>();

    /**
     * The work must happen on the main thread, because LiveData.setValue and observe are called
     * directly.
     */
    @MainThread
    public NetworkBoundResource_l(LifecycleOwner lifecycleOwner) {
        result.setValue(Resource_l.loading(null));
        // Because this runs from the constructor, createCall executes before asLiveData can be
        // called. Subclasses must not rely on state that is set after construction.
        fetchFromNetwork(lifecycleOwner);
    }

    @MainThread
    private void setValue(Resource_l<ResultType> newValue) {
        if (!Objects_l.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    private void fetchFromNetwork(LifecycleOwner lifecycleOwner) {
        result.setValue(Resource_l.loading(null));
        LiveData<ApiResponse_l<ResultType>> apiResponse = createCall();
        // The observer is bound to the given owner, so responses that arrive after the owner is
        // destroyed are not delivered.
        apiResponse.observe(lifecycleOwner, new Observer<ApiResponse_l<ResultType>>() {
            @Override
            public void onChanged(ApiResponse_l<ResultType> responseTypeApiResponse) {
                // The current value is read instead of the callback argument. A null response is
                // ignored and leaves the result in loading.
                if (apiResponse.getValue() != null) {
                    if (apiResponse.getValue().isSuccessful()) {
                        result.setValue(Resource_l.success(apiResponse.getValue().body));
                    } else {
                        // On error the body is kept alongside the message, so observers can still
                        // read any server payload.
                        result.setValue(Resource_l.error(apiResponse.getValue().errorMessage, apiResponse.getValue().body));
                    }
                }
            }
        });
    }

    public LiveData<Resource_l<ResultType>> asLiveData() {
        return result;
    }

    @WorkerThread
    protected RequestType processResponse(ApiResponse_l<RequestType> response) {
        return response.body;
    }

    /**
     * The returned LiveData must not be null, because it is observed directly with no check.
     */
    @MainThread
    @NonNull
    protected abstract LiveData<ApiResponse_l<ResultType>> createCall();
}
