/*
 * Spring Data derives each query from its method name: "And" joins conditions, "In" or "IsIn"
 * match any value of the list, "Between" includes both ends, and "OrderBy" sets the sort. The two
 * methods that return a single BizIdentifier give null when nothing matches and throw when more
 * than one row does. The native export query returns raw Object[] rows in its SELECT order. It
 * inner-joins implementations, so identifiers without any are left out. It left-joins methods, so
 * a class implementation with two methods yields two rows, while an implementation without method
 * rows yields one row with null method columns.
 */
package com.ai.bmg.biz_identifier.repository;

import com.ai.bmg.biz_identifier.model.BizIdentifier;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface BizIdentifierRepository extends CrudRepository<BizIdentifier, Long>
{
	List<BizIdentifier> findByDataStatus(String dataStatus);

	List<BizIdentifier> findByBizIdentifierIdIsIn(List<Long> ids);

	List<BizIdentifier> findByTenantIdAndDataStatus(Long tenantId, String dataStatus);

	List<BizIdentifier> findByBizAbilityIdAndDataStatus(Long bizAbilityId, String dataStatus);

	List<BizIdentifier> findByTenantIdAndBizAbilityId(Long tenantId, Long bizAbilityId);

	List<BizIdentifier> findByDataStatusAndCreateDateBetween(String dataStatus, Date startDate, Date endDate);

	BizIdentifier findByBizIdentifierIdAndDataStatus(Long bizIdentifierId, String dataStatus);

	List<BizIdentifier> findByTenantIdIn(List<Long> tenantIds);

	List<BizIdentifier> findByBizAbilityIdIn(List<Long> bizAbilityIds);

	/**
	 * Newest update first, sorted on the done date that Hibernate restamps on each save.
	 */
	List<BizIdentifier> findByTenantIdInOrderByDoneDateDesc(List<Long> tenantIds);

	List<BizIdentifier> findByBizAbilityId(Long bizAbilityId);

	List<BizIdentifier> findByTenantAbilityId(Long tenantAbilityId);

	/**
	 * Ascending by code, so Z, M, A come back as A, M, Z.
	 */
	List<BizIdentifier> findByTenantAbilityIdOrderByCode(Long tenantAbilityId);

	BizIdentifier findByTenantAbilityIdAndCode(Long tenantAbilityId, String code);

	List<BizIdentifier> findByTenantAbilityIdIsInAndDataStatus(List<Long> tenantAbilityIds, String dataStatus);

	List<BizIdentifier> findByTenantAbilityIdAndDataStatus(Long tenantAbilityId, String dataStatus);

	List<BizIdentifier> findByCode(String code);

	List<BizIdentifier> findByCodeIsIn(List<String> codes);

	List<BizIdentifier> findByTenantAbilityIdIn(List<Long> tenantAbilityIds);

	/**
	 * One row per implementation, and per method of a class implementation; the column order is
	 * the one BizIdentifierQueryService reads.
	 */
	@Query(nativeQuery = true, value = "SELECT b.code, b.tenant_id, b.biz_ability_id, b.biz_identifier_id,"
			+ " e.extsion_impl_id, e.extension_id, e.type, e.enum_code, e.text_content, e.class_full_name,"
			+ " e.script_content, x.code AS extension_code, m.method_name, m.method_impl_type"
			+ " FROM bmg_biz_identifier b JOIN bmg_extension_impl e ON e.biz_identifier_id = b.biz_identifier_id"
			+ " LEFT JOIN bmg_extension x ON x.extension_id = e.extension_id"
			+ " LEFT JOIN bmg_impl_method m ON m.extsion_impl_id = e.extsion_impl_id")
	List<Object[]> findAllBizIdentifyCodeExtensionToRedis();
}
