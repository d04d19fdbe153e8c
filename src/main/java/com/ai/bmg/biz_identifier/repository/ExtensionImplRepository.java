/*
 * Derived queries over every implementation kind at once, returning the matching subclasses;
 * filters on bizIdentifierId compare the read-only foreign key column directly.
 */
package com.ai.bmg.biz_identifier.repository;

import com.ai.bmg.biz_identifier.model.ExtsionImpl;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface ExtensionImplRepository extends CrudRepository<ExtsionImpl, Long>
{
	/**
	 * A derived delete loads each matching implementation and removes it through the entity
	 * manager, so it needs a running transaction.
	 */
	void deleteByExtsionImplIdIsIn(List<Long> ids);

	int countByExtensionId(Long extensionId);

	List<ExtsionImpl> findByBizIdentifierIdAndExtensionId(Long bizIdentifierId, Long extensionId);

	List<ExtsionImpl> findByBizIdentifierId(Long bizIdentifierId);

	List<ExtsionImpl> findByBizIdentifierIdIn(List<Long> bizIdentifierIds);

	List<ExtsionImpl> findByExtensionId(Long extensionId);

	List<ExtsionImpl> findByDataStatusAndCreateDateBetween(String dataStatus, Date startDate, Date endDate);

	/** How many distinct extensions have an implementation on an identifier of those tenants. */
	@Query("select count(distinct e.extensionId) from ExtsionImpl e where e.bizIdentifier.tenantId in :tenantIds")
	Long findExtensionCountBytenantIdAndImpl(List<Long> tenantIds);
}
