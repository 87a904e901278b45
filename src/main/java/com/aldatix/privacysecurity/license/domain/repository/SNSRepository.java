/*
 * Common contract for a per-service item store: synchronous list, lookup by id, update and
 * delete-all calls, plus scan and revoke, which report back through nested callback interfaces
 * whose onComplete receives an Exception.
 */
package com.aldatix.privacysecurity.license.domain.repository;

import com.aldatix.privacysecurity.license.data.entities.SNSItem;

import java.util.List;

/**
 * SNS 直接アクセスクラスのインターフェース
 */
public interface SNSRepository {
    void scanItem(final SNSRepository.ScanItemCallback scanItemCallback);
    void revokeItem(long id, final SNSRepository.RevokeItemCallback revokeItemCallback);
    List<? extends SNSItem> getItems();
    SNSItem getItem(long id);
    List<? extends SNSItem> updateItem(long id);
    List<? extends SNSItem> updateItem(long id, boolean read);

    interface RevokeItemCallback {
        void onComplete(List<? extends SNSItem> items, Exception exception);
    }

    interface ScanItemCallback {
        void onComplete(Exception exception);
    }

    void deleteItems();
}
