/*
 * Sends GET requests that carry a JSON body through a Volley queue created once per instance, and
 * hands each result back to the listener given in the constructor. When a network connection is
 * available, each call builds a non-cancelable progress dialog, shows it only if the constructor
 * flag asked for it, and queues the request with the caller's priority. Whichever of the success
 * or error callbacks runs dismisses that dialog. Without a connection only a toast appears and the
 * listener is not called.
 */
package com.symerel.gradientwallpapers.Service;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.symerel.gradientwallpapers.ProjectUtils.Enums;
import com.symerel.gradientwallpapers.ProjectUtils.ProjectMethods;

import org.json.JSONObject;

public class BackendServicesCall {
    private RequestQueue requestQueue;
    private Context context;
    private OnHandleServiceListener listener;
    private boolean isPrograssDialogShow;

    public BackendServicesCall(Context context, OnHandleServiceListener listener, boolean isPrograssDialogShow) {
        this.context = context;
        this.listener = listener;
        this.isPrograssDialogShow = isPrograssDialogShow;
        // One queue per instance, made in the constructor, so every request from this object goes
        // through it.
        requestQueue = Volley.newRequestQueue(context);
    }

    public void GetJsonObjectRequest(String url, final Enums.RequestCode requestCode, JSONObject requestBody, final Request.Priority RequestPriority, final String Tag) {
        // When offline, no request is queued, no dialog is created and neither listener method is
        // called.
        if (ProjectMethods.haveNetworkConnection(context)) {
            // Each call keeps its own dialog, so with overlapping requests each response
            // dismisses the dialog of its own request.
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading..");
            progressDialog.setCancelable(false);
            // The dialog is always created but shown only when the flag is set; otherwise the
            // callbacks find it not showing and skip the dismiss.
            if (isPrograssDialogShow) {
                progressDialog.show();
            }
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, requestBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (progressDialog.isShowing() && progressDialog != null)
                        progressDialog.dismiss();
                    // The request code and tag passed in come back unchanged, so one listener can
                    // tell which request finished.
                    listener.OnJsonObjectResponse(response, requestCode, Tag);
                    Log.e("Response Length", response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    listener.OnErrorResponse(error);
                    Log.e("Response Error", error.toString());
                }
            }) {
                // Replaces Volley's default priority with the caller's value, which the queue uses
                // to order pending requests.
                @Override
                public Priority getPriority() {
                    return RequestPriority;
                }
            };

            // 10 minute timeout, no retries
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    600000,
                    0,
                    1f));
            // Returns at once; the callbacks run later on the main thread when the response or
            // error arrives.
            requestQueue.add(jsObjRequest);
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

}
