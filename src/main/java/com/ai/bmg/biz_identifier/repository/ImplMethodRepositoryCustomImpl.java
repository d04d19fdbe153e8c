/*
 * Reads the methods of one implementation with plain SQL, returning one map per bmg_impl_method
 * row keyed by the camelCase aliases.
 */
package com.ai.bmg.biz_identifier.repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ImplMethodRepositoryCustomImpl implements ImplMethodRepositoryCustom
{
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Override
	public List<Map> findByClassExtImplId(Long extsionImplId) {
		// Only the implementation id is filtered on, so an implementation with no method rows
		// gives an empty list.
		return new ArrayList<Map>(jdbcTemplate.queryForList("SELECT impl_method_id AS implMethodId, method_name AS methodName,"
				+ " method_impl_type AS methodImplType FROM bmg_impl_method WHERE extsion_impl_id = :extsionImplId",
				Collections.singletonMap("extsionImplId", extsionImplId)));
	}
}
