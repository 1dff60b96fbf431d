package com.wm.app.tn.doc;

/**
 * A document type definition, as BizDocTypeDef holds it.
 */
public class BizDocType {
	private final String id;
	private final String name;

	public BizDocType(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
