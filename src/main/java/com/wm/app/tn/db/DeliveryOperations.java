package com.wm.app.tn.db;

import com.wm.app.tn.delivery.DeliveryService;
import com.wm.app.tn.delivery.GuaranteedJob;
import com.wm.app.tn.util.IDataCodingUtil;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;

import java.io.IOException;

/**
 * Encodes a task's own part, kept in DeliveryJob.TypeData: its delivery service and its data.
 */
public final class DeliveryOperations {

	private DeliveryOperations() {
	}

	public static byte[] typeToDbData(GuaranteedJob job) throws IOException {
		IData type = IDataFactory.create();
		DeliveryService svc = job.getDeliveryService();
		if (svc != null) {
			ValuesEmulator.put(type, "serviceName", svc.getName());
			ValuesEmulator.put(type, "b2bInterface", svc.getB2bInterface());
			ValuesEmulator.put(type, "b2bService", svc.getB2bService());
		}
		ValuesEmulator.put(type, "data", job.getData());
		return IDataCodingUtil.binEncode(type);
	}

	/**
	 * A task built from the bytes typeToDbData wrote, with its service and data; the caller sets
	 * the rest from the row. Null for null bytes.
	 */
	public static GuaranteedJob dbDataToType(byte[] bytes) throws IOException {
		IData type = IDataCodingUtil.binDecode(bytes);
		if (type == null)
			return null;
		String name = ValuesEmulator.getString(type, "serviceName");
		String b2bInterface = ValuesEmulator.getString(type, "b2bInterface");
		String b2bService = ValuesEmulator.getString(type, "b2bService");
		DeliveryService svc = name == null && b2bInterface == null && b2bService == null ? null
				: new DeliveryService(name, b2bInterface, b2bService);
		return new GuaranteedJob(null, svc, (IData) ValuesEmulator.get(type, "data"));
	}
}
