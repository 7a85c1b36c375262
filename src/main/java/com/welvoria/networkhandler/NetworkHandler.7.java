package com.welvoria.networkhandler;

import android.os.Handler;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers, one per server call. Each builds a single JsonObjectRequest with caching off,
 * the same retry policy and only the device-agent header, then puts it on the application's queue
 * under the caller's tag. The token and every id travel in the query string, joined by plain
 * concatenation, so a null String argument goes out as the literal text null and an int goes out
 * in decimal.
 */
public class NetworkHandler {


    /**
     * Posts the given JSON body to the mobile verification endpoint; only the token is added to
     * the URL.
     */
    public static void verifyOtpForEdit(String tag,final Handler handler,JSONObject input,String token){

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/user/verifyMobile?token="+token;

        // The success and error listeners are built for the given handler with this call's own
        // pair of numbers, here 415 and 416. A caller's Handler has to be written against the same
        // pair.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, 415),
                ResponseListener.createErrorListener(handler, 416)){
            // Replaces the request's headers with just the device-agent entry. The token is not
            // sent as a header, only as the query parameter above.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);

                return headers;

            }
        };



        // Responses are neither read from nor written to Volley's cache, so every call reaches the
        // server and lists are never shown stale.
        jsonObjReq.setShouldCache(false);
        // Initial timeout 5000 ms, up to 3 retries, backoff multiplier 1.0. Volley grows the
        // timeout by itself times the multiplier on each retry, so the attempts wait 5, 10, 20 and
        // 40 seconds. That is up to 75 seconds before the error listener fires.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq,
                tag);
    }


    /**
     * GET with a null body; the reply comes back under 587 on success and 588 on failure.
     */
    public static void getConfigCompanyList(String tag,final Handler handler,String token){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/master/companies?token="+token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 587),
                ResponseListener.createErrorListener(handler, 588)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Paged user list for one HEMasterId, filtered by keywords.
     */
    public static void getMessageConfigUserList(String tag, final Handler handler, String token,String masterId,String keywords,int startPage,int limit){


        // For example, masterId "12", empty keywords, startPage 1 and limit 20 end the URL with
        // "&HEMasterId=12&keywords=&startPage=1&limit=20". An empty keywords still sends the key
        // with no value.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/config/msgMapUserList?token="+token+"&HEMasterId="+masterId+"&keywords="+keywords+"&startPage="+startPage+"&limit="+limit;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 589),
                ResponseListener.createErrorListener(handler, 590)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Reads the message master data for one HEMasterId; no body is sent.
     */
    public static void getConfigMessageGroupMasterList(String tag, final Handler handler, String token,String masterId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/masterData?token="+token+"&HEMasterId="+masterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 591),
                ResponseListener.createErrorListener(handler, 592)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Shares its path with saveInvestmentQA. This one reads with GET and selects by groupId and
     * itemId.
     */
    public static void getQAList(String tag, final Handler handler, String token,String groupId,String itemId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/tax/questions?token="+token+"&groupId="+groupId+"&itemId="+itemId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 593),
                ResponseListener.createErrorListener(handler, 594)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Same path as getQAList, but POST with the answers in the JSON body and only the token in the
     * query.
     */
    public static void saveInvestmentQA(String tag, final Handler handler, String token, JSONObject input){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/tax/questions?token="+token;

        // The retry policy covers POST as well. A save whose reply takes longer than the timeout
        // is sent again, so the server can receive it up to four times.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, 595),
                ResponseListener.createErrorListener(handler, 596)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Removes one configured user. The id goes in the query as HEUserId and the DELETE carries no
     * body.
     */
    public static void deleteConfigMessageMember(String tag, final Handler handler, String token, String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/config/user?token="+token+"&HEUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.DELETE,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 597),
                ResponseListener.createErrorListener(handler, 598)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * The search text is appended as it is, under the key keywords, beside HEMasterId.
     */
    public static void getMessageConfigSearchUserList(String tag, final Handler handler,String token,String masterId,String keywords){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/config/searchUser?token="+token+"&HEMasterId="+masterId+"&keywords="+keywords;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 599),
                ResponseListener.createErrorListener(handler, 600)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    public static void saveConfigurationMember(String tag, final Handler handler,String token,JSONObject input){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/config/msgMapData?token="+token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, 601),
                ResponseListener.createErrorListener(handler, 602)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * This overload sends branchId with the department. It omits isTallint and HCUserId.
     */
    public static void getManpowerContactList(String tag, final Handler handler,String token,String masterId,int branchId,int departmentId,JSONObject input){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/contactlist?token="+token+"&heMasterId="+masterId+"&branchId="+branchId+"&heDepartmentId="+departmentId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, 603),
                ResponseListener.createErrorListener(handler, 604)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * This overload sends isTallint and HCUserId instead of branchId. Both overloads answer under
     * 603 and 604, so one handler can serve either.
     */
    public static void getManpowerContactList(String tag, final Handler handler,String token,String masterId,int departmentId,JSONObject input,int isTalint,String userId){


        // The wire key is spelled isTallint whatever the parameter name. The server reads that
        // key, so it must stay as written.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/contactlist?token="+token+"&heMasterId="+masterId+"&heDepartmentId="+departmentId+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, 603),
                ResponseListener.createErrorListener(handler, 604)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    /**
     * statusOrJobId goes out as requirementId and selectedStage as interviewStageId.
     */
    public static void getManpowerPanelMemberList(String tag, final Handler handler,String token,String masterId,
                                           int statusOrJobId,int selectedStage,int isTalint,String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/cv/interviewPanelMembersMobile?token="+token+"&heMasterId="+masterId+"&requirementId="+statusOrJobId+"&interviewStageId="+selectedStage+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 833),
                ResponseListener.createErrorListener(handler, 834)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    /**
     * typeId is sent under the key purpose.
     */
    public static void getManPowerMasterData(String tag, final Handler handler,String token,String masterId,
                                             int typeId,int isTalint,String userId){


        // Same URL as getManPowerMasterJobTitleData for the same arguments. Only the numbers
        // handed to the listeners differ.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/requirement?token="+token+"&heMasterId="+masterId+"&purpose="+typeId+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 605),
                ResponseListener.createErrorListener(handler, 606)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }



    /**
     * typeId is sent as heDepartmentId. heMasterId comes last in the query, but the order of query
     * parameters carries no meaning.
     */
    public static void getManPowerBranchList(String tag, final Handler handler,String token,int typeId,int isTalint,String userId,String heMasterId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/branchlist?token="+token+"&heDepartmentId="+typeId+"&isTallint="+isTalint+"&HCUserId="+userId+"&heMasterId="+heMasterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 607),
                ResponseListener.createErrorListener(handler, 608)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    /**
     * Posts a contact in the JSON body, scoped by heMasterId and heDepartmentId in the query.
     */
    public static void addContactDetails(String tag, final Handler handler, String token,
                                         String masterId,int departmentId, JSONObject input){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/saveContact?token="+token+"&heMasterId="+masterId+"&heDepartmentId="+departmentId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, 609),
                ResponseListener.createErrorListener(handler, 610)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }





    /**
     * Hits the specialization endpoint with no educationId; getSpecializationList uses the same
     * path with one added.
     */
    public static void getEducationList(String tag, final Handler handler, String token,int isTalint,String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/specialization?token="+token+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 613),
                ResponseListener.createErrorListener(handler, 614)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    public static void getSpecializationList(String tag, final Handler handler,String token,ManpowerEducationDto input){

        // The query always ends with educationId=1, whatever DTO is passed in.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/specialization?token="+token+"&educationId=1";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 615),
                ResponseListener.createErrorListener(handler, 616)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * groupId is an int here, so it is always sent as a number and never as null.
     */
    public static void getAnnouncementType(String tag, final Handler handler, String token,int groupId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/master/announcementTypes?token="+token+"&groupId="+groupId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 617),
                ResponseListener.createErrorListener(handler, 618)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }



    /**
     * The search text is sent under keyword, singular, unlike the keywords key of the
     * message-config searches.
     */
    public static void getLocationList(String tag, final Handler handler, String token,String key,int isTalint,String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/location?token="+token+"&keyword="+key+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 623),
                ResponseListener.createErrorListener(handler, 624)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Posts education details in the JSON body with the isTallint and HCUserId query pair.
     */
    public static void addEducationDetails(String tag, final Handler handler, String token,JSONObject input,int isTalint,String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/saveEducation?token="+token+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, 619),
                ResponseListener.createErrorListener(handler, 620)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    /**
     * Removal is sent as a POST with the JSON body to the contacts path, not as a DELETE.
     */
    public static void deleteContact(String tag, final Handler handler, String token,JSONObject input,int isTalint,String userId){

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/contacts?token="+token+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, 621),
                ResponseListener.createErrorListener(handler, 623)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    /**
     * Sends the same query as getManPowerMasterData, but its reply arrives under 621 and 622. A
     * screen can then hold both answers apart.
     */
    public static void getManPowerMasterJobTitleData(String tag, final Handler handler, String token,String masterId,
                                                     int typeId,int isTalint,String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/requirement?token="+token+"&heMasterId="+masterId+"&purpose="+typeId+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, 621),
                ResponseListener.createErrorListener(handler, 622)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


}
