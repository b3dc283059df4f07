/*
 * Holds one shared record of the billing module selection: id, title and list type, all set
 * together by setupBillingsFragment. The id is handed out as text only for the INFINITE type.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

public class BillingModuleContext {

	public static Integer BILLINGS_MODULE_INFINITE_ID = -77641;
	
	public enum TypeBillingModule {

		NORMAL(0), // listado normal
		INFINITE(1);

		private int value;

		private TypeBillingModule(int val) {
			this.value = val;
		}

		/**
		 * This overload compares the stored number, so INFINITE.equals(1) is true; it does not
		 * replace enum equality.
		 */
		public boolean equals(int val) {
			return value == val;
		}

		public int getIntValue() {
			return value;
		}
	}

	private static BillingModuleContext instance = null;
	private int idModuleSelected;
	private String title;
	private TypeBillingModule typeModule;

	protected BillingModuleContext() {
	}

	public static BillingModuleContext getInstance() {
		if (instance == null)
			instance = new BillingModuleContext();
		return instance;
	}

	public void setupBillingsFragment(int idModuleSelected, String title, TypeBillingModule typeModule) {
		this.title = title;
		this.typeModule = typeModule;
		this.idModuleSelected = idModuleSelected;
	}

	public String getIdModuleSelected() {
		// Passing an enum uses normal enum equality rather than the int overload.
		// setupBillingsFragment must run first, or typeModule is null and this throws. INFINITE
		// with id 12 gives "12"; NORMAL gives "".
		if (typeModule.equals(TypeBillingModule.INFINITE))
			return "" + idModuleSelected;
		return "";
	}

	public String getTitle() {
		return title;
	}

	public TypeBillingModule getTypeModule() {
		return typeModule;
	}
}
