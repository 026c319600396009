/*
 * Callbacks through which BackendServicesCall reports each request's outcome: an error, or the
 * JSON response with its code and tag.
 */
package com.symerel.gradientwallpapers.Service;

import com.android.volley.VolleyError;
import com.symerel.gradientwallpapers.ProjectUtils.Enums;

import org.json.JSONObject;

public interface OnHandleServiceListener {
    public void OnErrorResponse(VolleyError error);

    public void OnJsonObjectResponse(JSONObject response, Enums.RequestCode successRequestCode, String Tag);
}
