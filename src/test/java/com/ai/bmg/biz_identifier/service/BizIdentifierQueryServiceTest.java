/*
 * Checks BizIdentifierQueryService against the database. Each test saves a few identifiers and
 * implementations through the helpers, sometimes backdates rows or inserts related rows with plain
 * SQL, and then compares results as sorted codes, extension ids or normalised map rows. Some
 * checks pin down that list lookups by code or ability return null, not an empty list, when
 * nothing matches.
 */
package com.ai.bmg.biz_identifier.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ai.bmg.biz_identifier.model.BizIdentifier;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class BizIdentifierQueryServiceTest extends ServiceTest
{
	/**
	 * TreeMap orders the keys and the list is sorted, so neither column nor row order matters;
	 * {tenantId=2, name=Beta, count=2} becomes "{count=2, name=Beta, tenantId=2}".
	 */
	static List<String> rows(List<Map> maps) {
		return maps.stream().map(map -> new TreeMap<>(map).toString()).sorted().collect(Collectors.toList());
	}

	/**
	 * An upper bound one minute ahead, so rows created during the test fall inside a date range.
	 */
	static Date later() {
		return new Date(System.currentTimeMillis() + 60000);
	}

	@Test
	void findsIdentifiersByIdCodeAndStatus() throws Exception {
		Date start = new Date(System.currentTimeMillis() - 60000);
		Long a = save("A", 1, 10, 100);
		save("B", 1, 10, 100);
		Long cId = saveInvalid("C", 1, 10, 100);
		// Backdating A leaves B as the only valid identifier inside start..later in the range
		// check below.
		jdbc.update("UPDATE bmg_biz_identifier SET create_date = '2020-01-01' WHERE code = 'A'");

		assertEquals("A", queryService.findBizIdentifier(a).getCode());
		assertNull(queryService.findBizIdentifier(-1L));
		// Lookup by ids ignores status, so the invalid C comes back.
		assertEquals(List.of("A", "C"), codes(queryService.findBizIdentifierByBizIdentifierIds(List.of(a, cId))));
		assertEquals(List.of("B"), codes(queryService.findByCode("B")));
		// An unknown code gives null, while an unknown status further down gives an empty list.
		assertNull(queryService.findByCode("Z"));
		assertEquals(List.of("A", "B"), codes(queryService.findByCodeIsIn(List.of("A", "B", "Z"))));
		assertNull(queryService.findByCodeIsIn(List.of("Z")));
		assertEquals(List.of("C"), codes(queryService.findByDataStatusOfBizIdentifier("0")));
		assertEquals(List.of(), queryService.findByDataStatusOfBizIdentifier("9"));
		assertEquals("A", queryService.findByBizIdentifierIdAndDataStatus(a, "1").getCode());
		// C exists but has status "0", so asking for "1" gives null.
		assertNull(queryService.findByBizIdentifierIdAndDataStatus(cId, "1"));
		assertEquals(List.of("B"), codes(queryService.findByDataStatusAndCreateDateBetween("1", start, later())));
		assertEquals(List.of("A", "B", "C"), codes(queryService.findAll()));
	}

	@Test
	void findsIdentifiersByTenantAndAbility() throws Exception {
		save("A", 1, 10, 100);
		BizIdentifier b = identifier("B", 1, 20, 100);
		service.saveBizIdentifier(b);
		save("C", 2, 10, 100);
		saveInvalid("D", 1, 10, 100);
		save("E", 3, 30, 100);

		// Tenant 1 has A, B and the invalid D, and only A and B are valid.
		assertEquals(List.of("A", "B"), codes(queryService.findByTenantIdAndDataStatus(1L, "1")));
		assertEquals(List.of("A", "C"), codes(queryService.findByBizAbilityIdAndDataStatus(10L, "1")));
		// There is no status filter here: tenant 1 in ability 10 or 30 matches A and D, while E
		// belongs to tenant 3.
		assertEquals(List.of("A", "D"), codes(queryService.findByTenantIdAndAbilityIdIn(1L, List.of(10L, 30L))));
		assertEquals(List.of("A", "D"), codes(queryService.findByTenantIdAndBizAbilityId(1L, 10L)));
		assertEquals(List.of("A", "B", "C", "D"), codes(queryService.findByTenantIdIn(List.of(1L, 2L))));
		assertEquals(List.of("B", "E"), codes(queryService.findByBizAbilityIdIn(List.of(20L, 30L))));
		assertEquals(List.of("E"), codes(queryService.findByBizAbilityId(30L)));
		assertNull(queryService.findByBizAbilityId(99L));

		// The pause gives B's second save a later done date than the other inserts, so B leads the
		// newest-first list.
		Thread.sleep(20);
		b.setDescription("saved again");
		service.saveBizIdentifier(b);
		List<BizIdentifier> newestFirst = queryService.findByTenantIdInOrderByDoneDateDesc(List.of(1L));
		assertEquals("B", newestFirst.get(0).getCode());
		assertEquals(List.of("A", "B", "D"), codes(newestFirst));
	}

	@Test
	void findsIdentifiersByTenantAbility() throws Exception {
		save("Z", 1, 10, 100);
		saveInvalid("M", 1, 10, 100);
		save("A", 1, 10, 100);
		save("Q", 1, 10, 200);
		save("R", 1, 10, 300);

		// Tenant ability 100 includes the invalid M; Q and R sit under 200 and 300.
		assertEquals(List.of("A", "M", "Z"), codes(queryService.findByTenantAbilityId(100L)));
		// The result is not passed through codes(), so the A, M, Z order must come from the query
		// itself.
		assertEquals(List.of("A", "M", "Z"), queryService.findByTenantAbilityIdOrderByCode(100L).stream()
				.map(BizIdentifier::getCode).collect(Collectors.toList()));
		assertEquals("M", queryService.findByTenantAbilityIdAndCode(100L, "M").getCode());
		// M exists only under tenant ability 100, so pairing it with 200 gives null.
		assertNull(queryService.findByTenantAbilityIdAndCode(200L, "M"));
		assertEquals(List.of("A", "Z"), codes(queryService.findByTenantAbilityIdAndDataStatus(100L, "1")));
		// The list overload keeps the valid rows of either tenant ability: A and Z from 100, Q
		// from 200.
		assertEquals(List.of("A", "Q", "Z"), codes(queryService.findByTenantAbilityIdAndDataStatus(List.of(100L, 200L), "1")));
		assertEquals(List.of("Q", "R"), codes(queryService.findByTenantAbilityIdIn(List.of(200L, 300L))));
	}

	@Test
	void searchesATenantAbilityByNameOrCode() throws Exception {
		BizIdentifier byName = identifier("A1", 1, 10, 100);
		byName.setName("Gold card");
		service.saveBizIdentifier(byName);
		save("XGOLDX", 1, 10, 100);
		save("C1", 1, 10, 100);
		save("GOLD", 1, 10, 200);
		// One search text is applied to both name and code. A1 matches through its name "Gold
		// card", which relies on a case-insensitive collation, and XGOLDX matches through its
		// code. GOLD is left out because it sits under tenant ability 200.
		assertEquals(List.of("A1", "XGOLDX"), codes(queryService.findByNameLikeOrCodeLikeAndTenantAbilityId("GOLD", 100L)));
	}

	@Test
	void countsIdentifiersForStatistics() throws Exception {
		jdbc.update("INSERT INTO bmg_tenant VALUES (1, 'Acme'), (2, 'Beta')");
		// Abilities 10 and 20 belong to catalog 5, and ability 30 to catalog 6.
		jdbc.update("INSERT INTO bmg_ability VALUES (10, 5), (20, 5), (30, 6)");
		jdbc.update("INSERT INTO bmg_ability_catalog VALUES (5, 'Pay'), (6, 'Ship')");
		save("A", 1, 10, 100);
		save("B", 1, 20, 100);
		save("C", 1, 30, 100);
		save("D", 2, 10, 100);
		saveInvalid("E", 2, 10, 100);
		// A and B land in the same hour, C two hours later, and D and E on the next day.
		jdbc.update("UPDATE bmg_biz_identifier SET create_date = CASE code WHEN 'A' THEN '2026-01-02 10:15:00'"
				+ " WHEN 'B' THEN '2026-01-02 10:45:00' WHEN 'C' THEN '2026-01-02 12:00:00' ELSE '2026-01-03 00:00:00' END");

		// Valid rows only: ability 10 counts A and D but not the invalid E, 20 counts B, and 30
		// counts C.
		assertEquals(List.of("{abilityId=10, count=2}", "{abilityId=20, count=1}", "{abilityId=30, count=1}"),
				rows(queryService.findByDataStatusGroupByAbilityIdBySql()));
		// Invalid rows count here: tenant 2 has D and E, and tenant 1 has A, B and C.
		assertEquals(List.of("{count=2, name=Beta, tenantId=2}", "{count=3, name=Acme, tenantId=1}"),
				rows(queryService.findCountAndNameGroupByTenantIdBySql()));
		// Tenant 1's abilities 10 and 20 (A, B) add up under catalog 5, and ability 30 (C) under
		// catalog 6.
		assertEquals(List.of("{catalogId=5, count=2, name=Pay}", "{catalogId=6, count=1, name=Ship}"),
				rows(queryService.findCountAndNameByTenantIdGroupByAbilityCatalogIdBySql(1L)));
		// Compared as one string, so both the time order of the rows and the time-then-count
		// column order are checked; D and E fall outside the range.
		assertEquals("[{time=2026-01-02 10, count=2}, {time=2026-01-02 12, count=1}]",
				queryService.findCountAndTimeGroupByHourBySql("2026-01-02 00:00:00", "2026-01-02 23:59:59").toString());
	}

	@Test
	void findsAndCountsImplementations() throws Exception {
		Date start = new Date(System.currentTimeMillis() - 60000);
		Long a = save("A", 1, 10, 100);
		Long b = save("B", 1, 10, 100);
		Long c = save("C", 2, 10, 100);
		Long d = save("D", 3, 10, 100);
		addEnum(a, 1, "ONE");
		addEnum(a, 2, "TWO");
		addEnum(b, 1, "ONE");
		addEnum(c, 3, "THREE");
		addEnum(d, 4, "FOUR");
		// Backdating the implementation of extension 4 keeps it out of the date range below.
		jdbc.update("UPDATE bmg_extension_impl SET create_date = '2020-01-01' WHERE extension_id = 4");

		assertEquals(List.of(1L), extensionIds(queryService.findExtensionImplByBizIdentifierIdAndExtensionId(a, 1L)));
		assertEquals(List.of(1L, 2L), extensionIds(queryService.findExtensionImplByBizIdentifierId(a)));
		assertEquals(List.of(1L, 2L), extensionIds(queryService.findByBizIdentifierId(a)));
		assertEquals(List.of(1L, 2L, 3L), extensionIds(queryService.findExtensionImplByBizIdentifierIdIn(List.of(a, c))));
		assertEquals(List.of(1L, 1L, 2L, 3L, 4L), extensionIds(queryService.findAllExtensionImpl()));
		assertEquals(List.of(a, b), queryService.findByExtensionId(1L).stream().map(impl -> impl.getBizIdentifierId()).sorted()
				.collect(Collectors.toList()));
		assertEquals(List.of(1L, 1L, 2L, 3L),
				extensionIds(queryService.findByDataStatusAndCreateDateBetweenOfExtsionImpl("1", start, later())));
		assertEquals(2, queryService.countExtensionImplByExtensionId(1L));
		// Tenants 1 and 2 hold A, B and C, whose implementations use extensions 1, 2, 1 and 3,
		// which gives 3 distinct ones; D's extension 4 belongs to tenant 3.
		assertEquals(3L, queryService.findExtensionCountBytenantIdAndImpl(List.of(1L, 2L)));
	}

	@Test
	void findsTheMethodsOfAClassImplementation() throws Exception {
		Long a = save("A", 1, 10, 100);
		addClass(a, 1, "com.example.One");
		addClass(a, 2, "com.example.Two");
		// implIds orders by extension id, so index 1 is the implementation of extension 2.
		List<Long> implIds = implIds(a);
		// Methods 1 and 2 go to that implementation and method 3 to the other, which the query
		// must leave out.
		jdbc.update("INSERT INTO bmg_impl_method VALUES (1, ?, 'apply', 'JAVA'), (2, ?, 'check', 'GROOVY'), (3, ?, 'other', 'JAVA')",
				implIds.get(1), implIds.get(1), implIds.get(0));
		assertEquals(List.of("{implMethodId=1, methodImplType=JAVA, methodName=apply}", "{implMethodId=2, methodImplType=GROOVY, methodName=check}"),
				rows(queryService.findByClassExtImpl(implIds.get(1))));
	}

	@Test
	void exportsIdentifierAndExtensionRowsForTheCache() throws Exception {
		Long a = save("A", 1, 10, 100);
		Long b = save("B", 2, 20, 100);
		addEnum(a, 1, "RED");
		addClass(b, 2, "com.example.Impl");
		jdbc.update("INSERT INTO bmg_extension VALUES (1, 'color'), (2, 'pricing')");
		jdbc.update("INSERT INTO bmg_impl_method VALUES (1, ?, 'apply', 'JAVA'), (2, ?, 'check', 'GROOVY')", implIds(b).get(0), implIds(b).get(0));

		// A class implementation gives one row per method, with renamed keys such as
		// businessIdentityCode and abilityId and with nulls turned into empty strings.
		String classRow = "{abilityId=20, businessIdentityCode=B, classFullName=com.example.Impl, enumCode=, extensionCode=pricing,"
				+ " extensionId=2, methodImplType=%s, methodName=%s, scriptContent=, tenantId=2, textContent=, type=CLASS}";
		// A's enum implementation has no methods, so its single row has empty method fields; B's
		// two methods make two rows, three in all.
		assertEquals(List.of("{abilityId=10, businessIdentityCode=A, classFullName=, enumCode=RED, extensionCode=color,"
				+ " extensionId=1, methodImplType=, methodName=, scriptContent=, tenantId=1, textContent=, type=ENUM}",
				String.format(classRow, "GROOVY", "check"), String.format(classRow, "JAVA", "apply")),
				rows(queryService.findAllBizIdentifyCodeExtensionToRedis()));
	}
}
