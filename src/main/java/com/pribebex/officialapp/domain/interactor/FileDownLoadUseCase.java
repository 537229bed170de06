/*
 * Runs the repository's download for the given DownLoadParams and emits the DownLoadParams it
 * produces. The input and output share one type, and nothing is mapped here.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.DownLoadParams;

import io.reactivex.Flowable;

public class FileDownLoadUseCase extends UseCase<DownLoadParams,DownLoadParams> {

    public FileDownLoadUseCase(IUserRepository repository) {
        super(repository);
    }

    @Override
    public DownLoadParams getData() {
        return null;
    }

    @Override
    public Flowable<DownLoadParams> buildUseCaseObservable(DownLoadParams downLoadParams) {
        return getmRepository().download(downLoadParams);
    }
}
