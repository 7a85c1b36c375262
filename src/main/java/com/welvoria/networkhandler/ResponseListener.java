package com.welvoria.networkhandler;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Volley listeners that hand a reply to the caller's Handler as a Message. The code given goes
 * into arg1 (what the Handlers switch on) and also into what.
 * <ul>
 * <li>success: obj is the reply as the request parsed it (a JSONObject for a JsonObjectRequest, a
 * String for a StringRequest), arg2 is 0;</li>
 * <li>error: arg2 is the HTTP status of the reply (401 for a refused token), or 0 when no reply
 * came (timeout, no connection, unparsable body); obj is the error text: the "message" of a JSON
 * reply when it has one, else the VolleyError's own text;</li>
 * <li>messaging error: as error, but obj is a JSONObject: the JSON reply itself, or
 * {"status": false, "message": error text} when the reply is missing or not JSON.</li>
 * </ul>
 */
public class ResponseListener {

    public static <T> Response.Listener<T> createGenericReqSuccessListener(final Handler handler, final int code) {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                sendMessage(handler, code, 0, response);
            }
        };
    }

    public static Response.ErrorListener createErrorListener(final Handler handler, final int code) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sendMessage(handler, code, getStatusCode(error), getErrorText(error));
            }
        };
    }

    public static Response.ErrorListener createMessagingErrorListener(final Handler handler, final int code) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                JSONObject reply = getErrorBody(error);
                if (reply == null) {
                    reply = new JSONObject();
                    try {
                        reply.put("status", false);
                        reply.put("message", getErrorText(error));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                sendMessage(handler, code, getStatusCode(error), reply);
            }
        };
    }

    private static void sendMessage(Handler handler, int code, int status, Object obj) {
        Message msg = handler.obtainMessage(code, code, status, obj);
        handler.sendMessage(msg);
    }

    private static int getStatusCode(VolleyError error) {
        return error.networkResponse != null ? error.networkResponse.statusCode : 0;
    }

    /** The reply body parsed as a JSON object, or null when there is none or it is not JSON. */
    private static JSONObject getErrorBody(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                return new JSONObject(new String(error.networkResponse.data, "UTF-8"));
            }
        } catch (Exception e) {
            // not a JSON reply
        }
        return null;
    }

    private static String getErrorText(VolleyError error) {
        JSONObject reply = getErrorBody(error);
        if (reply != null && reply.optString("message").length() > 0) {
            return reply.optString("message");
        }
        return error.toString();
    }
}
