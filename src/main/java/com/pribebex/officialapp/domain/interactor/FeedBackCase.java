/*
 * Submits a feedback request through the repository's addFeedback and emits its String result
 * unchanged. Threading is added by BaseUseCase.execute.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.FeedBackRequest;

import io.reactivex.Flowable;

/**
 * Description : 反馈
 */
public class FeedBackCase extends UseCase<String,FeedBackRequest> {

    public FeedBackCase(IUserRepository repository) {
        super(repository);
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public Flowable<String> buildUseCaseObservable(FeedBackRequest params) {
        return getmRepository().addFeedback(params);
    }
}
