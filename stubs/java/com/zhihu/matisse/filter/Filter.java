// Stand-in for the Matisse image picker (com.zhihu.matisse), written for this project; it hands on to the platform picker.
package com.zhihu.matisse.filter;

/** The platform picker applies no filter: none is called. */
public abstract class Filter {
}
