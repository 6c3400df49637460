/*
 * Pairs a primary key id with all key ids; keyIds is stored uncopied, so the caller's list stays
 * shared.
 */
package ir.tapsell.plus;

import java.util.List;

/**
 * A keyset: the id of its primary key and the ids of all its keys.
 */
public final class KeysetData {
    public final int primaryKeyId;
    public final List<Integer> keyIds;

    public KeysetData(int primaryKeyId, List<Integer> keyIds) {
        this.primaryKeyId = primaryKeyId;
        this.keyIds = keyIds;
    }
}
