/*
 * Adds no methods to SNSRepository; its distinct type is a separate injection key.
 */
package com.aldatix.privacysecurity.license.domain.repository;

public interface FacebookRepository extends SNSRepository {
}
