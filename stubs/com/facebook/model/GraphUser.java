// Stand-in for the Facebook Android SDK's com.facebook.model.GraphUser (a signed-in user; never produced here).
package com.facebook.model;

import org.json.JSONObject;

public interface GraphUser {
    JSONObject getInnerJSONObject();
}
