/*
 * Abstract task base joining TaskBase and TaskContract, with a zero-valued constant.
 */
package ir.tapsell.plus;

public abstract class AbstractBaseTask extends TaskBase implements TaskContract {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

}
