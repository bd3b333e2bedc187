package com.soltevo.snapfile.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

import org.springframework.stereotype.Component;

/**
 * Turns model objects (snap point groups, snap points, connections) into the opaque text of an
 * artifact and back: Java serialization, Base64-encoded.
 */
@Component
public class ObjectSerializer {

	public String write(Object object) {
		if (!(object instanceof Serializable)) {
			throw new IllegalArgumentException("Not serializable: " + object);
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			return Base64.getEncoder().encodeToString(bytes.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException("Unable to serialize " + object.getClass().getName(), e);
		}
	}

	public Object read(String opaque) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(opaque.trim())));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Unreadable artifact", e);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Unreadable artifact", e);
		}
	}
}
