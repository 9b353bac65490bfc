// Stand-in for the Umeng share / sign-in SDK (com.umeng.socialize), written for this project; it reaches no network.
package com.umeng.socialize.media;

/** A web link to share. */
public class UMWeb {

    /**
     * The url and the setters' values are not kept, unlike the SDK's UMWeb.
     */
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
