package ir.tapsell.plus;

import androidx.media3.datasource.DataSourceBitmapLoader;

import com.google.common.util.concurrent.Callables;

import java.util.concurrent.Callable;

/**
 * Kind 0 returns source through Callables.returning. Any other kind requires source to be a byte
 * array.
 */
public final class CallableAdapter implements Callable {
    public final int kind;
    public final Object source;

    public CallableAdapter(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                return Callables.returning(this.source).call();
            default:
                return DataSourceBitmapLoader.b((byte[]) this.source);
        }
    }
}
