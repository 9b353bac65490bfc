// Stand-in for the Matisse image picker (com.zhihu.matisse), written for this project; it hands on to the platform picker.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    /**
     * Both arguments are dropped; Matisse uses them to store camera shots.
     */
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
