/*
 * Runs the module end to end for one tenant. It creates two identifiers and attaches an enum and a
 * class implementation to the VIP one. It then prints the tenant's valid identifiers, the VIP
 * implementations and this tenant's cache-export rows, and finally deletes the identifiers. The
 * VIP id is read back by its code after creation.
 */
package com.ai.bmg.biz_identifier;

import com.ai.bmg.biz_identifier.model.BizIdentifier;
import com.ai.bmg.biz_identifier.model.ClassExtImpl;
import com.ai.bmg.biz_identifier.model.EnumExtImpl;
import com.ai.bmg.biz_identifier.model.ExtsionImpl;
import com.ai.bmg.biz_identifier.service.BizIdentifierQueryService;
import com.ai.bmg.biz_identifier.service.BizIdentifierService;

import java.util.List;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Boots the module and calls it as a caller would (see README). Not a test. It removes its
 * identifiers at the end, so that it prints the same on every run.
 */
public class BizIdentifierExample
{
	public static void main(String[] args) throws Exception {
		Long tenantId = 9001L;
		// try-with-resources closes the context, shutting the application down even when a call
		// throws.
		try (ConfigurableApplicationContext context = SpringApplication.run(BizIdentifierApplication.class, args)) {
			BizIdentifierService service = context.getBean(BizIdentifierService.class);
			BizIdentifierQueryService queryService = context.getBean(BizIdentifierQueryService.class);

			service.createBizIdentifier("VIP customers", "VIP", "customers of the VIP plan", tenantId, 11L);
			service.createBizIdentifier("Staff", "STAFF", "employees", tenantId, 12L);
			Long vip = queryService.findByCode("VIP").get(0).getBizIdentifierId();
			EnumExtImpl discount = new EnumExtImpl();
			discount.setExtensionId(1L);
			discount.setEnumCode("GOLD");
			service.addEnumExtension(vip, discount);
			ClassExtImpl pricing = new ClassExtImpl();
			pricing.setExtensionId(2L);
			pricing.setClassFullName("com.example.VipPricing");
			service.addClassExtension(vip, pricing);

			List<BizIdentifier> identifiers = queryService.findByTenantIdAndDataStatus(tenantId, "1");
			for (BizIdentifier bizIdentifier : identifiers) {
				System.out.println("identifier " + bizIdentifier.getCode() + ": " + bizIdentifier.getName());
			}
			for (ExtsionImpl impl : queryService.findExtensionImplByBizIdentifierId(vip)) {
				// The cast in the else branch holds because only enum and class implementations
				// were added above.
				String content = impl instanceof EnumExtImpl ? ((EnumExtImpl) impl).getEnumCode() : ((ClassExtImpl) impl).getClassFullName();
				System.out.println("implementation " + impl.getClass().getSimpleName() + ": " + content);
			}
			for (Map row : queryService.findAllBizIdentifyCodeExtensionToRedis()) {
				// Only rows whose tenantId equals the String "9001" are printed, so other tenants'
				// rows are skipped.
				if (tenantId.toString().equals(row.get("tenantId"))) {
					System.out.println("cache row " + row);
				}
			}
			// The list holds both identifiers fetched above, and deleting them also removes their
			// implementations.
			service.deleteBatchBizIdentifier(identifiers);
		}
	}
}
