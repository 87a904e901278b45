/*
 * Adds a detail-item list query on top of the shared SNSRepository operations.
 */
package com.aldatix.privacysecurity.license.domain.repository;

import com.aldatix.privacysecurity.license.data.entities.AndroidItem;

import java.util.List;

public interface AndroidRepository extends SNSRepository {
    List<AndroidItem> getDetailItems();
}
