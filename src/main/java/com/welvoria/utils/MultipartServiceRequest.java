/*
 * Builds the whole upload body in memory and hands it to Volley, which asks for the headers, the
 * content type and the body when it sends the POST, then turns the reply into a String for the
 * listener. The boundary is fixed per instance, so the content type and the body always name the
 * same one.
 */
package com.welvoria.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.welvoria.helpers.NetworkCommonClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one file as a POST multipart/form-data body with two parts: "file" (the file, with its
 * name and content type) and "text" (the string given, which may be empty). The reply body is
 * delivered as a String.
 */
public class MultipartServiceRequest extends Request<String> {

    private static final String FILE_PART_NAME = "file";
    private static final String STRING_PART_NAME = "text";
    /**
     * Every header line and every part ends with a carriage return and line feed, as
     * multipart/form-data requires.
     */
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> mListener;
    private final File mFilePart;
    private final String mStringPart;
    /**
     * Built once from the creation time, so getBodyContentType and getBody, called separately, use
     * the same value.
     */
    private final String boundary = "----WelvoRiaBoundary" + System.currentTimeMillis();

    public MultipartServiceRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener, File file, String stringPart) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFilePart = file;
        mStringPart = stringPart;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Only the device-agent header is sent; Volley adds the content type from
        // getBodyContentType.
        Map<String, String> headers = new HashMap<>();
        headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            String fileName = mFilePart.getName();
            // Guessed from the extension: "photo.jpg" gives image/jpeg. An unknown or missing
            // extension gives null, hence the fallback below.
            String mimeType = URLConnection.guessContentTypeFromName(fileName);
            if (mimeType == null) {
                mimeType = "application/octet-stream";
            }
            // The text part is written first, then the file part; each opens with the boundary
            // line, and a blank line ends its headers.
            bos.write(("--" + boundary + LINE_END).getBytes("UTF-8"));
            bos.write(("Content-Disposition: form-data; name=\"" + STRING_PART_NAME + "\"" + LINE_END + LINE_END).getBytes("UTF-8"));
            bos.write((mStringPart + LINE_END).getBytes("UTF-8"));

            bos.write(("--" + boundary + LINE_END).getBytes("UTF-8"));
            bos.write(("Content-Disposition: form-data; name=\"" + FILE_PART_NAME + "\"; filename=\"" + fileName + "\"" + LINE_END).getBytes("UTF-8"));
            bos.write(("Content-Type: " + mimeType + LINE_END + LINE_END).getBytes("UTF-8"));
            InputStream in = new FileInputStream(mFilePart);
            byte[] buffer = new byte[8192];
            int length;
            // Copies the file in 8192-byte chunks until read returns -1 at the end of the file.
            while ((length = in.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            in.close();
            // Ends the file data before the closing boundary, which carries a trailing "--".
            bos.write(LINE_END.getBytes("UTF-8"));
            bos.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing or unreadable file, leaves getBody only as an
            // AuthFailureError, the one exception it may throw, so the request ends at the error
            // listener.
            throw new AuthFailureError("Could not build multipart body", e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset named in the reply's Content-Type header, or UTF-8 when
            // none is named; an unknown charset name falls to the platform default below.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (Exception e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
