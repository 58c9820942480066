/*
 * Retrofit service whose one GET takes its whole target from the @Url argument.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface IDownloadMessageTemplateRequest {
	
	@GET
	Observable<String> downloadMessageTemplate (@Url String url);
}
