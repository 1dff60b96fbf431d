package com.wm.app.tn.delivery;

/**
 * A delivery service as DeliveryService holds it: its name and the host service, interface and
 * service, that delivers.
 */
public class DeliveryService {
	private final String name;
	private final String b2bInterface;
	private final String b2bService;

	public DeliveryService(String name, String b2bInterface, String b2bService) {
		this.name = name;
		this.b2bInterface = b2bInterface;
		this.b2bService = b2bService;
	}

	public String getName() {
		return name;
	}

	public String getB2bInterface() {
		return b2bInterface;
	}

	public String getB2bService() {
		return b2bService;
	}

	/** The host service that delivers, "interface:service". */
	public String getSvc() {
		return b2bInterface + ":" + b2bService;
	}
}
