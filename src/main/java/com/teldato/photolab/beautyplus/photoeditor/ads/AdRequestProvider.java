/*
 * Lazily creates one plain AdRequest, caching it in a static field for reuse by later calls.
 */
package com.teldato.photolab.beautyplus.photoeditor.ads;

import com.google.android.gms.ads.AdRequest;

public class AdRequestProvider {
    private static AdRequest request;
    public static AdRequest getRequest()
    {
        if(request == null)
        {
            request = new AdRequest.Builder().build();
        }
        return request;
    }
}
