/*
 * Declares message storage per group id: bulk insert-or-replace, delete, and list all. It also
 * pages back from a last message id while excluding given types, and returns the latest time.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.message.Message;

import java.util.Date;
import java.util.List;

public interface MessageDao {
    void delete(Long groupId);

    void insertOrReplace(List<Message> list);

    List<Message> listAll(Long groupId);

    List<Message> listLatest(Long groupId, int size, Long lastMessageId, int[] excludeTypes);

    Date getLatestTime(Long groupId);
}
