/*
 * Shared base of the service tests. It holds the two services and a JdbcTemplate and offers
 * helpers that build, save and attach test data, plus helpers that read results back as sorted
 * lists.
 */
package com.ai.bmg.biz_identifier.service;

import com.ai.bmg.biz_identifier.model.BizIdentifier;
import com.ai.bmg.biz_identifier.model.ClassExtImpl;
import com.ai.bmg.biz_identifier.model.EnumExtImpl;
import com.ai.bmg.biz_identifier.model.ExtsionImpl;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The services as BizIdentifierApplication wires them, against the real MariaDB, with the tables
 * emptied before each test. No test runs in a transaction of its own: each service call commits.
 */
@SpringBootTest
abstract class ServiceTest
{
	@Autowired
	BizIdentifierService service;
	@Autowired
	BizIdentifierQueryService queryService;
	@Autowired
	JdbcTemplate jdbc;

	/**
	 * Tables filled only by plain SQL are cleared too, so their rows cannot leak into the counts
	 * or joins of the next test.
	 */
	@BeforeEach
	void emptyTables() {
		for (String table : new String[] {"bmg_biz_identifier", "bmg_extension_impl", "bmg_tenant", "bmg_ability",
				"bmg_ability_catalog", "bmg_extension", "bmg_impl_method"}) {
			jdbc.update("DELETE FROM " + table);
		}
	}

	/**
	 * Builds an identifier without saving it; the name is derived from the code, for example "name
	 * of A", and the status keeps its default "1".
	 */
	BizIdentifier identifier(String code, long tenantId, long bizAbilityId, long tenantAbilityId) {
		BizIdentifier bizIdentifier = new BizIdentifier();
		bizIdentifier.setName("name of " + code);
		bizIdentifier.setCode(code);
		bizIdentifier.setTenantId(tenantId);
		bizIdentifier.setBizAbilityId(bizAbilityId);
		bizIdentifier.setTenantAbilityId(tenantAbilityId);
		return bizIdentifier;
	}

	/**
	 * Returns the id the database generated.
	 */
	Long save(String code, long tenantId, long bizAbilityId, long tenantAbilityId) throws Exception {
		return service.saveBizIdentifier(identifier(code, tenantId, bizAbilityId, tenantAbilityId)).getBizIdentifierId();
	}

	/**
	 * Same as save, but with status "0" set before the insert.
	 */
	Long saveInvalid(String code, long tenantId, long bizAbilityId, long tenantAbilityId) throws Exception {
		BizIdentifier bizIdentifier = identifier(code, tenantId, bizAbilityId, tenantAbilityId);
		bizIdentifier.setDataStatus("0");
		return service.saveBizIdentifier(bizIdentifier).getBizIdentifierId();
	}

	/**
	 * Goes through the service, so the implementation is inserted under that identifier.
	 */
	void addEnum(Long bizIdentifierId, long extensionId, String enumCode) throws Exception {
		EnumExtImpl impl = new EnumExtImpl();
		impl.setExtensionId(extensionId);
		impl.setEnumCode(enumCode);
		service.addEnumExtension(bizIdentifierId, impl);
	}

	void addClass(Long bizIdentifierId, long extensionId, String classFullName) throws Exception {
		ClassExtImpl impl = new ClassExtImpl();
		impl.setExtensionId(extensionId);
		impl.setClassFullName(classFullName);
		service.addClassExtension(bizIdentifierId, impl);
	}

	/** Sorted, so that a test names what it expects whatever the row order. */
	static List<String> codes(List<BizIdentifier> bizIdentifiers) {
		return bizIdentifiers.stream().map(BizIdentifier::getCode).sorted().collect(Collectors.toList());
	}

	/**
	 * Sorted, so duplicates stay and order no longer matters; extensions 2, 1, 1 become 1, 1, 2.
	 */
	static List<Long> extensionIds(List<ExtsionImpl> impls) {
		return impls.stream().map(ExtsionImpl::getExtensionId).sorted().collect(Collectors.toList());
	}

	/**
	 * Ordered by extension id, so index i is the implementation with the i-th smallest extension
	 * id of that identifier.
	 */
	List<Long> implIds(Long bizIdentifierId) {
		return jdbc.queryForList("SELECT extsion_impl_id FROM bmg_extension_impl WHERE biz_identifier_id = ? ORDER BY extension_id",
				Long.class, bizIdentifierId);
	}
}
