// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written for this project; it speaks silently, reporting progress in time.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
