// Stand-in for the Umeng push SDK (com.umeng.message), written for this project; messages come only from deliver().
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
