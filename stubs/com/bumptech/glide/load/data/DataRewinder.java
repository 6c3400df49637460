// Stand-in for Glide's DataRewinder: a() rewinds and returns the data, b() releases it.
package com.bumptech.glide.load.data;

import java.io.IOException;

public interface DataRewinder<T> {
    T a() throws IOException;

    void b();
}
