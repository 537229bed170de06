/*
 * Uploads an image by forwarding the UploadRequest to the repository's uploadImage and returning
 * the String Flowable it gives.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.UploadRequest;

import io.reactivex.Flowable;

public class UploadUseCase extends UseCase<String,UploadRequest> {

    private static final String TAG = "UploadUseCase";

    public UploadUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public String getData() {
        // Returns an empty string rather than null, unlike the other use cases here.
        return "";
    }

    @Override
    public Flowable<String> buildUseCaseObservable(UploadRequest request) {
        return getmRepository().uploadImage(request);
    }


}
