/*
 * Runs hand-written queries: the two entity lookups use JPQL on the EntityManager, and the four
 * counts use native SQL on NamedParameterJdbcTemplate. queryForList returns one map per row keyed
 * by the column aliases, so the aliases are the keys that callers read. Each list of maps is
 * copied into a new ArrayList typed as List<Map>.
 */
package com.ai.bmg.biz_identifier.repository;

import com.ai.bmg.biz_identifier.model.BizIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class BizIdentifierRepositoryCustomImpl implements BizIdentifierRepositoryCustom
{
	@PersistenceContext
	private EntityManager entityManager;

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Override
	public List<BizIdentifier> findByTenantIdAndAbilityIdIn(Long tenantId, List<Long> abilityIds) {
		return entityManager.createQuery("select b from BizIdentifier b where b.tenantId = :tenantId and b.bizAbilityId in :abilityIds", BizIdentifier.class)
				.setParameter("tenantId", tenantId).setParameter("abilityIds", abilityIds).getResultList();
	}

	@Override
	public List<BizIdentifier> findByNameLikeOrCodeLikeAndTenantAbilityId(String name, String code, Long tenantAbilityId) {
		// The parentheses keep the tenant ability filter over both alternatives. Both terms are
		// wrapped in %, so "GOLD" binds "%GOLD%" and matches anywhere, and any % or _ in the input
		// acts as a wildcard.
		return entityManager.createQuery("select b from BizIdentifier b where b.tenantAbilityId = :tenantAbilityId"
				+ " and (b.name like :name or b.code like :code)", BizIdentifier.class)
				.setParameter("tenantAbilityId", tenantAbilityId)
				.setParameter("name", "%" + name + "%").setParameter("code", "%" + code + "%").getResultList();
	}

	@Override
	public List<Map> findByDataStatusGroupByAbilityId() {
		// Counts only valid rows, one map per ability; ability 10 with two valid identifiers gives
		// {abilityId=10, count=2}.
		return new ArrayList<Map>(jdbcTemplate.queryForList("SELECT biz_ability_id AS abilityId, COUNT(*) AS count"
				+ " FROM bmg_biz_identifier WHERE data_status = '1' GROUP BY biz_ability_id", Collections.emptyMap()));
	}

	@Override
	public List<Map> findCountAndNameGroupByTenantId() {
		// The left join keeps identifiers whose tenant has no bmg_tenant row, giving them a null
		// name; invalid identifiers are counted too.
		return new ArrayList<Map>(jdbcTemplate.queryForList("SELECT b.tenant_id AS tenantId, t.name AS name, COUNT(*) AS count"
				+ " FROM bmg_biz_identifier b LEFT JOIN bmg_tenant t ON t.tenant_id = b.tenant_id"
				+ " GROUP BY b.tenant_id, t.name", Collections.emptyMap()));
	}

	@Override
	public List<Map> findCountAndNameByTenantIdGroupByAbilityCatalogId(Long tenantId) {
		// Inner joins drop identifiers whose ability or catalog row is missing; there is no status
		// filter.
		return new ArrayList<Map>(jdbcTemplate.queryForList("SELECT c.catalog_id AS catalogId, c.name AS name, COUNT(*) AS count"
				+ " FROM bmg_biz_identifier b JOIN bmg_ability a ON a.ability_id = b.biz_ability_id"
				+ " JOIN bmg_ability_catalog c ON c.catalog_id = a.catalog_id"
				+ " WHERE b.tenant_id = :tenantId GROUP BY c.catalog_id, c.name", Collections.singletonMap("tenantId", tenantId)));
	}

	@Override
	public List<Map> findCountAndTimeGroupByHour(String startDate, String endDate) {
		// DATE_FORMAT is MySQL/MariaDB syntax, the bounds are bound as strings, and BETWEEN
		// includes both ends. Times 10:15 and 10:45 of one day share hour key "… 10" with count 2,
		// and the zero-padded keys sort as text in time order.
		return new ArrayList<Map>(jdbcTemplate.queryForList("SELECT DATE_FORMAT(create_date, '%Y-%m-%d %H') AS time, COUNT(*) AS count"
				+ " FROM bmg_biz_identifier WHERE create_date BETWEEN :startDate AND :endDate GROUP BY time ORDER BY time",
				new MapSqlParameterSource("startDate", startDate).addValue("endDate", endDate)));
	}
}
