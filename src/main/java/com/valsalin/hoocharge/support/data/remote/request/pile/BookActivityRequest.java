/*
 * Loads the reservation activities for a parking point and emits only the first one. When there is
 * no usable first activity, the stream fails. The base-class pre-check may return its own
 * observable before any request is built.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.bookactivity.BookActivity;
import com.valsalin.hoocharge.entity.bookactivity.BookActivityResponse;
import com.valsalin.hoocharge.entity.bookactivity.BookActivityRows;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 停车点预约活动请求<br>
 */
public class BookActivityRequest extends BaseRequest2 {

    /**
     * 获取停车点预约活动
     *
     * @param pid 停车点id
     */
    public Observable<BookActivity> getBookActivity(String pid) {

        Observable<BookActivity> checkBeforeObservable = judgeNetworkBeforRequest();
        if (checkBeforeObservable != null) {
            return checkBeforeObservable;
        }
        return lift(getRequest(IBookActivityRequest.class)
                .getBookActivity(pid))
                .onTerminateDetach()
                .map(new Function<BookActivityResponse, BookActivity>() {
                    @Override
                    public BookActivity apply(@NonNull BookActivityResponse bookActivityResponse) throws Exception {

                        BookActivityRows bookActivityRows = bookActivityResponse.getData();
                        // All four conditions must hold: data present, rows array present, at
                        // least one row, and the first row non-null. For example, rows of length 2
                        // with a null first element count as absent, even though the second row
                        // exists.
                        boolean isExist = bookActivityRows != null && bookActivityRows.getRows() != null && bookActivityRows.getRows().length > 0
                                && bookActivityRows.getRows()[0] != null;
                        if (!isExist) {
                            // Absence becomes an onError, because map cannot emit null. The
                            // exception has no message, so subscribers cannot tell it apart from
                            // other failures by its text.
                            throw new Exception();
                        }

                        return bookActivityRows.getRows()[0];
                    }
                })
                .onTerminateDetach()
                ;
    }
}
