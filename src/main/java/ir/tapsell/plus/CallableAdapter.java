package ir.tapsell.plus;

import androidx.media3.datasource.DataSourceBitmapLoader;

import com.google.common.util.concurrent.Callables;

import java.util.concurrent.Callable;

/**
 * Kind 0 passes source to Callables.d. Any other kind requires source to be a byte array.
 */
public final class CallableAdapter implements Callable {
    public final int kind;
    public final Object source;

    public CallableAdapter(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return Callables.d(this.source);
            default:
                return DataSourceBitmapLoader.b((byte[]) this.source);
        }
    }
}
