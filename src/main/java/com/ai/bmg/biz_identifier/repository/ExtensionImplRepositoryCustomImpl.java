/*
 * Invalidates implementations with one bulk SQL update rather than by loading entities.
 */
package com.ai.bmg.biz_identifier.repository;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ExtensionImplRepositoryCustomImpl implements ExtensionImplRepositoryCustom
{
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Override
	public int modStatusByExtensionIds(List<Long> ids) {
		// The list expands into IN (?, ?, …). Entities already loaded in a persistence context are
		// not refreshed and keep their old dataStatus.
		return jdbcTemplate.update("UPDATE bmg_extension_impl SET data_status = '0' WHERE extension_id IN (:ids)",
				Collections.singletonMap("ids", ids));
	}
}
