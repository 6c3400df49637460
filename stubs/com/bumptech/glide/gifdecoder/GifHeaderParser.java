// Stand-in for Glide's GifHeaderParser: b is the data being parsed, c the header read from it.
package com.bumptech.glide.gifdecoder;

import java.nio.ByteBuffer;

public final class GifHeaderParser {
    public ByteBuffer b;
    public Object c;
}
