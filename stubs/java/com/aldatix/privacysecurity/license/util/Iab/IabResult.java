/*
 * Stand-in for the in-app billing helper's result: a response code.
 */
package com.aldatix.privacysecurity.license.util.Iab;

public class IabResult {

    private final int mResponse;

    public IabResult(int response, String message) {
        mResponse = response;
    }

    public int getResponse() {
        return mResponse;
    }

    public boolean isFailure() {
        return mResponse != IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}
