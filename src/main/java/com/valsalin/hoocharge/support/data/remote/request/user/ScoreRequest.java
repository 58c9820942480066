/*
 * Fetches the user's score and unwraps the ScoreResponse into its Score. A non-null Observable
 * from judgeNetworkBeforRequest is returned in place of the request.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.Score;
import com.valsalin.hoocharge.entity.ScoreResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ScoreRequest extends BaseRequest2 {

    public Observable<Score> getScore() {
        Observable<Score> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;

        return lift(getRequest(IScoreRequest.class).getScore())
                .map(new Function<ScoreResponse, Score>() {
                    @Override
                    public Score apply(@NonNull ScoreResponse scoreResponse) throws Exception {
                        // If getData() is null, RxJava 2 map turns the null into an error, so
                        // subscribers never receive a null Score.
                        return scoreResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
