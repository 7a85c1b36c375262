package com.welvoria.utils;

import com.android.volley.Response;

import java.io.File;

/**
 * The multipart upload of a chat attachment (v1.1/mbox/message/attachment); same body and reply
 * as MultipartServiceRequest.
 */
public class MessagingMultipartServiceRequest extends MultipartServiceRequest {

    public MessagingMultipartServiceRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener, File file, String stringPart) {
        super(url, errorListener, listener, file, stringPart);
    }
}
