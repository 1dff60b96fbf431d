package com.wm.app.tn.doc;

/**
 * A document attribute definition, as BizDocAttributeDef holds it. The type is one of STRING,
 * NUMBER, DATETIME, STRINGLIST, NUMBERLIST, DATETIMELIST.
 */
public class BizDocAttribute {
	private final String id;
	private final String name;
	private final String type;

	public BizDocAttribute(String id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isString() {
		return "STRING".equals(type);
	}

	public boolean isNumeric() {
		return "NUMBER".equals(type);
	}

	public boolean isDate() {
		return "DATETIME".equals(type);
	}

	public boolean isStringList() {
		return "STRINGLIST".equals(type);
	}

	public boolean isNumberList() {
		return "NUMBERLIST".equals(type);
	}

	public boolean isDateList() {
		return "DATETIMELIST".equals(type);
	}
}
