package ir.tapsell.plus;

/**
 * Base of tasks.
 */
public abstract class TaskBase {
}
