// Stand-in for Glide's DataRewinder: rewinds and returns the data, and releases it.
package com.bumptech.glide.load.data;

import java.io.IOException;

public interface DataRewinder<T> {
    T rewindAndGet() throws IOException;

    void cleanup();
}
