// Stand-in for com.google.firebase.iid.InstanceIdResult (cloud service).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
