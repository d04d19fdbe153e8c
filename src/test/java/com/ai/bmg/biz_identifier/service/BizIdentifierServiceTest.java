/*
 * Checks BizIdentifierService writes by reading the implementation table back with plain SQL.
 * implRows turns each row into one "identifier|type|extension|status|content" string, ordered by
 * extension id, so a test can state the whole table as one list and compare it before and after a
 * call.
 */
package com.ai.bmg.biz_identifier.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.bmg.biz_identifier.model.BizIdentifier;
import com.ai.bmg.biz_identifier.model.EnumExtImpl;
import com.ai.bmg.biz_identifier.model.ScriptExtImpl;
import com.ai.bmg.biz_identifier.model.TextExtImpl;

import java.util.List;

import org.junit.jupiter.api.Test;

class BizIdentifierServiceTest extends ServiceTest
{
	List<String> implRows() {
		// CONCAT_WS skips nulls and COALESCE takes whichever content column the kind fills, so an
		// enum row reads like "5|ENUM|1|1|RED".
		return jdbc.queryForList("SELECT CONCAT_WS('|', biz_identifier_id, type, extension_id, data_status,"
				+ " COALESCE(enum_code, text_content, script_content, class_full_name)) FROM bmg_extension_impl ORDER BY extension_id", String.class);
	}

	@Test
	void createdIdentifierIsFoundByCodeWithItsTenantAndAbility() throws Exception {
		service.createBizIdentifier("Gold", "GOLD", "gold members", 7L, 70L);
		service.createBizIdentifier("Silver", "SILVER", "silver members", 8L, 80L);
		List<BizIdentifier> found = queryService.findByCode("GOLD");
		assertEquals(1, found.size());
		BizIdentifier gold = found.get(0);
		assertEquals("Gold", gold.getName());
		assertEquals(7L, gold.getTenantId());
		assertEquals(70L, gold.getBizAbilityId());
		// No status is passed in, yet the created identifier is valid.
		assertEquals("1", gold.getDataStatus());
	}

	@Test
	void savesOneAndBatches() throws Exception {
		BizIdentifier a = identifier("A", 1, 10, 100);
		// The same instance comes back, with its generated id filled in.
		assertEquals(a, service.saveBizIdentifier(a));
		assertNotNull(a.getBizIdentifierId());
		service.saveBizIdentifierBatch(List.of(identifier("B", 1, 10, 100), identifier("C", 1, 10, 100)));
		service.saveBatchBizIdentifier(List.of(identifier("D", 1, 10, 100), identifier("E", 1, 10, 100)));
		assertEquals(List.of("A", "B", "C", "D", "E"), codes(queryService.findAll()));
	}

	@Test
	void addsEachKindOfImplementationUnderItsIdentifier() throws Exception {
		Long a = save("A", 1, 10, 100);
		Long b = save("B", 1, 10, 100);
		addEnum(a, 1, "RED");
		TextExtImpl text = new TextExtImpl();
		text.setExtensionId(2L);
		text.setTextContent("some text");
		service.addTextExtension(a, text);
		ScriptExtImpl script = new ScriptExtImpl();
		script.setExtensionId(3L);
		script.setScriptContent("return 1;");
		service.addScriptExtension(b, script);
		addClass(b, 4, "com.example.Impl");
		List<String> expected = List.of(a + "|ENUM|1|1|RED", a + "|TEXT|2|1|some text",
				b + "|SCRIPT|3|1|return 1;", b + "|CLASS|4|1|com.example.Impl");
		assertEquals(expected, implRows());

		// An unknown identifier id is rejected with BusinessObjectNotFoundException, and the next
		// check shows that no row was written.
		assertThrows(BusinessObjectNotFoundException.class, () -> service.addEnumExtension(-1L, new EnumExtImpl()));
		assertEquals(expected, implRows());
	}

	@Test
	void removesImplementations() throws Exception {
		Long a = save("A", 1, 10, 100);
		Long b = save("B", 1, 10, 100);
		addEnum(a, 1, "ONE");
		addEnum(a, 2, "TWO");
		addEnum(a, 3, "THREE");
		addEnum(b, 4, "FOUR");
		// Ordered by extension id, so index 1 is the TWO implementation.
		List<Long> ofA = implIds(a);
		service.deleteExtsionImpl(a, ofA.get(1));
		assertEquals(List.of(a + "|ENUM|1|1|ONE", a + "|ENUM|3|1|THREE", b + "|ENUM|4|1|FOUR"), implRows());
		// Batch removal takes implementation ids across identifiers: A's ONE and B's FOUR go, and
		// A's THREE stays.
		service.deleteBatchExtsionImpl(List.of(ofA.get(0), implIds(b).get(0)));
		assertEquals(List.of(a + "|ENUM|3|1|THREE"), implRows());
	}

	@Test
	void deletesIdentifiersWithTheirImplementations() throws Exception {
		Long a = save("A", 1, 10, 100);
		Long e = save("E", 1, 10, 100);
		for (String code : List.of("B", "C", "D")) {
			save(code, 1, 10, 100);
		}
		addEnum(a, 1, "ONE");
		addEnum(e, 2, "TWO");
		// A's implementation goes with it, while E's stays.
		service.deleteBizIdentifier(a);
		service.deleteBatchBizIdentifier(queryService.findByCodeIsIn(List.of("B", "C")));
		service.deleteBatchBizList(queryService.findByCode("D"));
		assertEquals(List.of("E"), codes(queryService.findAll()));
		assertEquals(List.of(e + "|ENUM|2|1|TWO"), implRows());
	}

	@Test
	void invalidatesTheImplementationsOfExtensions() throws Exception {
		Long a = save("A", 1, 10, 100);
		Long b = save("B", 1, 10, 100);
		addEnum(a, 1, "X");
		addEnum(b, 1, "Y");
		addEnum(a, 2, "Z");
		addEnum(b, 3, "W");
		// Extensions 1 and 2 match three rows, X, Y and Z, while W under extension 3 keeps status
		// "1".
		assertEquals(3, service.modStatusByExtensionIds(List.of(1L, 2L)));
		assertEquals(List.of(a + "|ENUM|1|0|X", b + "|ENUM|1|0|Y", a + "|ENUM|2|0|Z", b + "|ENUM|3|1|W"), implRows());
	}
}
