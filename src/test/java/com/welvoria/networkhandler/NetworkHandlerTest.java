/*
 * Calls NetworkHandler against the test backend and collects the replies that its Handler on the
 * main looper receives. logIn stores the shared key in preferences, logs in and decrypts the token
 * from the reply. getUserDetails then sends an encrypted empty body with that token. nextReply
 * idles until a reply arrives and takes the oldest, so replies are read in arrival order.
 */
package com.welvoria.networkhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvoria.AppTestCase;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A NetworkHandler call reaches the backend and its reply reaches the caller's Handler. */
public class NetworkHandlerTest extends AppTestCase {

    /**
     * The same key goes into preferences and into the login body, which lets the encrypted replies
     * be decrypted here.
     */
    private static final String SECRET_KEY = "0123456789abcdef0123456789abcdef";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message after dispatch, so a copy is kept instead of the
            // original.
            replies.add(Message.obtain(msg));
        }
    };

    private Message nextReply() throws InterruptedException {
        idleUntil(() -> !replies.isEmpty());
        return replies.remove(0);
    }

    private String logIn() throws Exception {
        new PreferenceHelper(context).SaveValueToSharedPrefs("secretKey", SECRET_KEY);
        NetworkHandler.newLogin("login", handler, new JSONObject().put("userName", "demo")
                .put("password", "demo1234").put("gcmId", SECRET_KEY).put("secretKey", SECRET_KEY));
        Message reply = nextReply();
        // A login reply carries arg1 1, and its obj is the encrypted JSON the token is read from.
        assertEquals(1, reply.arg1);
        return WelvoRiaCommonClass.decryptDecompress(context, (JSONObject) reply.obj).getString("token");
    }

    private void getUserDetails(String token) {
        // Even the empty request body goes out in the encrypted form.
        JSONObject body = CommonClass.getEncryptedObject(context, new JSONObject());
        NetworkHandler.getUserDetails("details", handler, body, token);
    }

    @Test
    public void encryptedReplyReachesHandlerUnderSuccessCode() throws Exception {
        getUserDetails(logIn());

        Message reply = nextReply();
        assertEquals(773, reply.arg1);
        // A success reply's obj is still encrypted and must be decrypted before its fields can be
        // read.
        JSONObject details = WelvoRiaCommonClass.decryptDecompress(context, (JSONObject) reply.obj);
        assertEquals("Demo User", details.getString("displayName"));
    }

    @Test
    public void refusedTokenReachesHandlerUnderErrorCodeWith401() throws Exception {
        // Login still runs so that the secret key is stored; its token is not used.
        logIn();
        getUserDetails("not-a-token");

        Message reply = nextReply();
        assertEquals(774, reply.arg1);
        // On the error code, arg2 carries the HTTP status and obj is a String rather than
        // encrypted JSON.
        assertEquals(401, reply.arg2);
        assertTrue(reply.obj instanceof String);
    }
}
