package com.wm.app.tn.util;

import com.wm.data.IData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Encodes an IData to the bytes stored in binary columns, and back (Java serialization).
 */
public final class IDataCodingUtil {

	private IDataCodingUtil() {
	}

	public static byte[] binEncode(IData data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(data);
		out.close();
		return bytes.toByteArray();
	}

	/** The IData that binEncode wrote; null for null bytes. */
	public static IData binDecode(byte[] bytes) throws IOException {
		if (bytes == null)
			return null;
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return (IData) in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e.getMessage(), e);
		} finally {
			in.close();
		}
	}
}
