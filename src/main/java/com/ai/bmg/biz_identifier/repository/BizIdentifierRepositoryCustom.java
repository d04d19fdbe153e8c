package com.ai.bmg.biz_identifier.repository;

import com.ai.bmg.biz_identifier.model.BizIdentifier;

import java.util.List;
import java.util.Map;

/** Queries by hand; rows come back as maps with camelCase keys. */
public interface BizIdentifierRepositoryCustom
{
	List<BizIdentifier> findByTenantIdAndAbilityIdIn(Long tenantId, List<Long> abilityIds);

	/** Identifiers of that tenant ability whose name contains name or whose code contains code. */
	List<BizIdentifier> findByNameLikeOrCodeLikeAndTenantAbilityId(String name, String code, Long tenantAbilityId);

	/** Valid identifiers per ability: abilityId, count. */
	List<Map> findByDataStatusGroupByAbilityId();

	/** Identifiers per tenant: tenantId, name, count. */
	List<Map> findCountAndNameGroupByTenantId();

	/** The tenant's identifiers per ability catalog: catalogId, name, count. */
	List<Map> findCountAndNameByTenantIdGroupByAbilityCatalogId(Long tenantId);

	/** Identifiers created between two "yyyy-MM-dd HH:mm:ss" times, per hour: time ("yyyy-MM-dd HH"), count. */
	List<Map> findCountAndTimeGroupByHour(String startDate, String endDate);
}
