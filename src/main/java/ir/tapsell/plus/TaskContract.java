package ir.tapsell.plus;

/**
 * Marks a task.
 */
public interface TaskContract {
}
