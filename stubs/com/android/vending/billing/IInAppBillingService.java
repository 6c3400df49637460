// Stand-in for Bazaar's in-app billing service (IInAppBillingService): hands out buy intents.
package com.android.vending.billing;

import android.os.Bundle;

/**
 * Answers every buy-intent request with its answer: by default RESPONSE_CODE 3 (billing
 * unavailable) and no buy intent, so nothing is paid. Only setAnswer changes that. Each request is
 * kept in lastRequest.
 */
public class IInAppBillingService {
    private Bundle answer;
    public Bundle lastRequest;

    public IInAppBillingService() {
        answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
    }

    /** The bundle that the next requests get (null for none). */
    public void setAnswer(Bundle answer) {
        this.answer = answer;
    }

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return request("getBuyIntent", apiVersion, packageName, sku, type, developerPayload, null);
    }

    public Bundle getBuyIntentV2(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return request("getBuyIntentV2", apiVersion, packageName, sku, type, developerPayload, null);
    }

    public Bundle getBuyIntentV3(int apiVersion, String packageName, String sku, String developerPayload, Bundle extras) {
        return request("getBuyIntentV3", apiVersion, packageName, sku, null, developerPayload, extras);
    }

    private Bundle request(String method, int apiVersion, String packageName, String sku, String type, String payload, Bundle extras) {
        Bundle request = new Bundle();
        request.putString("method", method);
        request.putInt("apiVersion", apiVersion);
        request.putString("packageName", packageName);
        request.putString("sku", sku);
        request.putString("type", type);
        request.putString("developerPayload", payload);
        request.putBundle("extras", extras);
        lastRequest = request;
        // Returns the same answer object on every call, so a change that a caller makes to it
        // carries into later answers; a call over the real service's binder yields a new Bundle
        // each time.
        return answer;
    }
}
