// Stand-in for the Matisse image picker (com.zhihu.matisse), written for this project; it hands on to the platform picker.
package com.zhihu.matisse.engine;

/** The platform picker shows its own thumbnails: no engine is called. */
public interface ImageEngine {
}
