/*
 * Sends one tracking event to the server as a fire-and-forget GET request: the event is encoded
 * into a single query value and sent with a fixed encoding version, and the outcome is only
 * logged.
 */
package com.qq.e.track;

import com.qq.e.track.request.GetRequestBuilder;
import com.qq.e.track.request.HttpCall;
import com.qq.e.track.request.HttpClientHolder;
import com.qq.e.track.request.http.Call;
import com.qq.e.track.request.http.Callback;
import com.qq.e.track.request.http.HttpResponse;
import com.qq.e.track.util.SdkLogger;

public class EventReporter {

    public static void report(final TrackEvent event) {
        String vx = EventEncoder.encode(event);

        // The cast is needed because setUrl returns the base RequestBuilder, while addQueryParam
        // exists only on GetRequestBuilder.
        HttpCall eventCall = ((GetRequestBuilder) HttpClientHolder.newGetBuilder()
                .setUrl(TrackUrls.TRACK_URL))
                .addQueryParam(ReportKeys.VX, vx)
                .addQueryParam(ReportKeys.ENCVER, "1.0")
                .build();
        eventCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, HttpResponse response) {
                // Responses outside 2xx reach neither branch, so they leave no log line.
                if (response.isSuccessful()) {
                    SdkLogger.log(GDTTracker.class.getSimpleName() + ": Report success for: " + call.request().url());
                    SdkLogger.log("TrackEvent: " + event);
                }
            }

            @Override
            public void onFailure(Call call, Throwable error) {
                SdkLogger.log(GDTTracker.class.getSimpleName() + ": Send reporting info fail for: " + call.request().url());
                SdkLogger.log("TrackEvent: " + event);
            }
        });
    }

}
