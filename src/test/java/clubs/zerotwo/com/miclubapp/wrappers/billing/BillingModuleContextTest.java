package clubs.zerotwo.com.miclubapp.wrappers.billing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BillingModuleContextTest {

	@Test
	public void moduleIdIsSentOnlyForTheInfiniteModule() {
		BillingModuleContext context = BillingModuleContext.getInstance();

		context.setupBillingsFragment(BillingModuleContext.BILLINGS_MODULE_INFINITE_ID, "Facturas",
				BillingModuleContext.TypeBillingModule.INFINITE);
		assertEquals("-77641", context.getIdModuleSelected());

		context.setupBillingsFragment(12, "Facturas", BillingModuleContext.TypeBillingModule.NORMAL);
		assertEquals("", context.getIdModuleSelected());
	}
}
